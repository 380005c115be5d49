/*
 * Declares the create service for BitacoraMovimiento records, binding BitacoraMovimientoDTO to its
 * entity through the generic MongoCreateService contract.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.mongo.service.MongoCreateService;

public interface BitacoraMovimientoCreateService
        extends MongoCreateService<BitacoraMovimientoDTO, BitacoraMovimiento> {
}
