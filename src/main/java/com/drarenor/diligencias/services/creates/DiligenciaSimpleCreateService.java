/*
 * Exposes only the inherited MongoCreateService operations for DiligenciaDto and Diligencia, and
 * adds no methods of its own.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.mongo.service.MongoCreateService;

public interface DiligenciaSimpleCreateService extends MongoCreateService<DiligenciaDto, Diligencia> {

}
