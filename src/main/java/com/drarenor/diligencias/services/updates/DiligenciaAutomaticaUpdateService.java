/*
 * Adds no methods of its own and only types the inherited Mongo update contract on DiligenciaDto
 * and Diligencia.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaAutomaticaUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {
}
