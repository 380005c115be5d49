/*
 * Lookup and removal of ConsecutivosPendientes documents by periodo, tipo and consecutivo.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConsecutivosPendientesRepository extends MongoRepository<ConsecutivosPendientes, String> {
    Optional<ConsecutivosPendientes> findByPeriodoAndTipoAndConsecutivo(String periodo, String tipo, Long consecutivo);
    /**
     * A single-result query: an empty Optional when nothing matches.
     */
    Optional<ConsecutivosPendientes> findByPeriodoAndTipo(String periodo, String tipo);
    /**
     * Derived delete: the Long returned is the number of documents removed, 0 when the id is
     * absent.
     */
    Long removeById(String id);
}
