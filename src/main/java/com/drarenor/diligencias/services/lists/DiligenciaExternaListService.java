/*
 * Extends MongoListService to expose DiligenciaExterna entities as DiligenciaExternaDTO, and
 * declares no further operations.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.services.mongo.MongoListService;

public interface DiligenciaExternaListService extends MongoListService<DiligenciaExternaDTO, DiligenciaExterna> {
}
