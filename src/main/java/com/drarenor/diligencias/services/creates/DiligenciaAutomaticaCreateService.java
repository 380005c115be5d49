package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoCreateService;

/**
 * Create service for Diligencia that also builds a diligencia automatically from a document id.
 */
public interface DiligenciaAutomaticaCreateService extends MongoCreateService<DiligenciaDto, Diligencia> {
    /**
     * Metodo para la creacion de diligencia automatica
     * @param idDocumento
     * @return la diligencia insertada
     * @throws GlobalException
     */
    DiligenciaDto generaDiligenciaAuto(Long idDocumento) throws GlobalException;
}
