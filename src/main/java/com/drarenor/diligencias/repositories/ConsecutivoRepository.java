/*
 * Reads Consecutivo documents per periodo and tipo, including the current highest consecutivo.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.Consecutivo;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConsecutivoRepository extends MongoRepository<Consecutivo, String> {
    /**
     * Sorts consecutivo descending and takes the first, giving the highest number for that periodo
     * and tipo; empty when there is none.
     */
    Optional<Consecutivo> findFirstByPeriodoAndTipoOrderByConsecutivoDesc(String periodo, String tipo);
    Optional<Consecutivo> findByPeriodoAndTipoAndConsecutivo(String periodo, String tipo, Long consecutivo);
}
