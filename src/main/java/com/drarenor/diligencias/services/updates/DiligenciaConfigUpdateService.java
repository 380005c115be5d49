/*
 * Binds the inherited Mongo update contract to DiligenciaConfigDTO and DiligenciaConfig, adding no
 * methods of its own.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaConfigUpdateService extends MongoUpdateService<DiligenciaConfigDTO, DiligenciaConfig> {
}
