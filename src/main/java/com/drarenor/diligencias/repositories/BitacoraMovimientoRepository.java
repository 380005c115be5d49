/*
 * Derived Spring Data queries over BitacoraMovimiento documents keyed by String ids.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.BitacoraMovimiento;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface BitacoraMovimientoRepository extends MongoRepository<BitacoraMovimiento, String> {

    /**
     * Needs both the id and uuIdZip to match; returns null when none does.
     */
    BitacoraMovimiento findByIdAndUuIdZip(String idBitacora, String uuIdZip);

    BitacoraMovimiento findBitacoraById(String idBitacora);

    List<BitacoraMovimiento> findByIdNegocio(String idNegocio);

    /**
     * Filters by idNegocio and the activo flag together.
     */
    List<BitacoraMovimiento> findByIdNegocioAndActivo(String idNegocio, Boolean activo);

}
