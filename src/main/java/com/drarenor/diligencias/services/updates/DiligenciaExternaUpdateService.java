/*
 * Binds the inherited Mongo update contract to DiligenciaExternaDTO and the DiligenciaExterna
 * entity, declaring nothing else.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaExternaUpdateService extends MongoUpdateService<DiligenciaExternaDTO, DiligenciaExterna>{
}
