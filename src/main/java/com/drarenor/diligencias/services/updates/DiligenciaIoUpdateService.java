/*
 * Adds no methods and only types the inherited Mongo update contract for DiligenciaDto and
 * Diligencia.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaIoUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {
}
