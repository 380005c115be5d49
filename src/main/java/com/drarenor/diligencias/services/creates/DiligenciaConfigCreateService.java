/*
 * Binds DiligenciaConfigDTO to the DiligenciaConfig entity through MongoCreateService, and
 * declares nothing beyond that generic contract.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.mongo.service.MongoCreateService;

public interface DiligenciaConfigCreateService extends MongoCreateService<DiligenciaConfigDTO, DiligenciaConfig> {}
