/*
 * Delete-service contract for diligencia configurations stored in MongoDB.
 */
package com.drarenor.diligencias.services.deletes;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoDeleteService;

public interface DiligenciaConfigDeleteService extends MongoDeleteService<DiligenciaConfigDTO, String, DiligenciaConfig> {

    /**
     * Deletes by the id carried inside the DTO.
     */
    DiligenciaConfigDTO deleteById(DiligenciaConfigDTO diligenciaConfigDTO) throws GlobalException;

}
