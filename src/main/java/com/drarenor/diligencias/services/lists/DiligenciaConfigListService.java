/*
 * Extends MongoListService to return DiligenciaConfig entities as DiligenciaConfigDTO. It adds
 * lookups by a list of ids, by formatos being non-null, and by an event name together with a
 * FaseEnum phase.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.services.mongo.MongoListService;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;

public interface DiligenciaConfigListService extends MongoListService<DiligenciaConfigDTO, DiligenciaConfig> {
    List<DiligenciaConfigDTO> findByIdIn(List<String> ids);

    List<DiligenciaConfigDTO> findDiligenciaConfigsByFormatosIsNotNull();

    List<DiligenciaConfigDTO> findAllByEventNameAndPhase(String eventName, FaseEnum phase);
}
