/*
 * Reads ControlConsecutivos documents to find the latest consecutivo for a periodo and tipo,
 * either within one idNegocio or across all of them.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.ControlConsecutivos;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ControlConsecutivosRepository extends MongoRepository<ControlConsecutivos, String> {
    /**
     * Descending sort on consecutivo plus findFirst yields the maximum within that idNegocio only.
     */
    Optional<ControlConsecutivos> findFirstByPeriodoAndTipoAndIdNegocioOrderByConsecutivoDesc(String periodo, String tipo, String idNegocio);
    /**
     * Same maximum, but across every idNegocio for the periodo and tipo.
     */
    Optional<ControlConsecutivos> findFirstByPeriodoAndTipoOrderByConsecutivoDesc(String periodo, String tipo);
    Optional<ControlConsecutivos> findByPeriodoAndTipoAndConsecutivo(String periodo, String tipo, Long consecutivo);
}
