/*
 * Declares Mongo-backed read access to movement log records, returned as BitacoraMovimientoDTO by
 * String id.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.mongo.service.MongoShowService;

public interface BitacoraMovimientoShowService
    extends MongoShowService<BitacoraMovimientoDTO, String, BitacoraMovimiento> {

  @Override
  BitacoraMovimientoDTO findById(String id);

  /**
   * Looks up the latest log entry by a String key but returns plain Object, so callers must cast
   * the result.
   */
  Object findLastBitacoraByFolio(String id);

}
