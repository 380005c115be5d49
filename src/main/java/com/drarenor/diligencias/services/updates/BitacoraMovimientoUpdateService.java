package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.services.mongo.MongoUpdateService;

/**
 * Mongo update service for bitacora movimientos, adding a state-only update.
 */
public interface BitacoraMovimientoUpdateService extends  MongoUpdateService<BitacoraMovimientoDTO, BitacoraMovimiento> {
    /**
     * metodo para actualizar el estado de un movimiento
     * @param id id del Movimiento a actualizar
     * @param estado estado del movimiento
     */
    BitacoraMovimiento updateEstadoMovimiento(String id,String estado);
}
