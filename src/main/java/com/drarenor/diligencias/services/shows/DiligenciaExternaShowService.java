/*
 * Declares Mongo-backed reads of external diligencias by String id, adding no methods to
 * MongoShowService.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.mongo.service.MongoShowService;

public interface DiligenciaExternaShowService
    extends MongoShowService<DiligenciaExternaDTO, String, DiligenciaExterna> {
}
