package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoCreateService;

/**
 * Create service for Diligencia adding copy operations and the MASC parent folio step.
 */
public interface DiligenciaCreateService extends MongoCreateService<DiligenciaDto, Diligencia> {
        /**
         * Metodo para la copia de diligencia
         * @param copiarDiligenciaDTO
         * @return la diligencia copiada
         * @throws GlobalException
         */
        CopiarDiligenciaDTO diligenciaCreateCopy(CopiarDiligenciaDTO copiarDiligenciaDTO) throws GlobalException;

        /**
         * Metodo para la copia completa de la diligencia
         * @param diligenciaDto
         * @return la diligencia copiada
         * @throws GlobalException
         */
        DiligenciaDto diligenciaCreateCopyFull(DiligenciaDto diligenciaDto) throws GlobalException;

        /**
         * Agrega el folio padre MASC a la diligencia
         * @param diligenciaDto
         * @return la diligencia actualizada
         * @throws GlobalException
         */
        DiligenciaDto agregarFolioPadreMasc(DiligenciaDto diligenciaDto) throws GlobalException;
}
