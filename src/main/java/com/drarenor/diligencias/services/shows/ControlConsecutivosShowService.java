/*
 * Declares Mongo-backed reads of consecutive-number control records, identified by String id.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.ControlConsecutivosDTO;
import com.drarenor.diligencias.entities.ControlConsecutivos;
import com.drarenor.mongo.service.MongoShowService;

public interface ControlConsecutivosShowService
        extends MongoShowService<ControlConsecutivosDTO, String, ControlConsecutivos> {

    /**
     * Finds one record by period, type and consecutive number together, passed in exactly that
     * order.
     */
    ControlConsecutivosDTO findByPeriodoAndTipoAndConsecutivo(String periodo, String tipo, Long consecutivo);
}
