/*
 * Declares the create service for external diligencias, typed on DiligenciaExternaDTO and
 * DiligenciaExterna, with one copy operation added to the inherited create contract.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoCreateService;

/**
 * createCopy takes the shared CopiarDiligenciaDTO request but returns the external DTO type.
 */
public interface DiligenciaExternaCreateService extends MongoCreateService<DiligenciaExternaDTO, DiligenciaExterna>{
    /**
     * Copiar diligencia externa
     * @param copiarDiligenciaDTO
     * @return la diligencia copiada
     * @throws GlobalException
     */
    DiligenciaExternaDTO createCopy(CopiarDiligenciaDTO copiarDiligenciaDTO) throws GlobalException;
}
