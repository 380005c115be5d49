/*
 * Adds savePostFijo and savePostFijoExterno to the Mongo update contract. Both take a
 * DiligenciaDto and may throw GlobalException; the first returns a DiligenciaDto and the second a
 * DiligenciaExternaDTO.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaPostFijoUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia>{
    DiligenciaDto savePostFijo(DiligenciaDto diligenciaDto) throws GlobalException;
    DiligenciaExternaDTO savePostFijoExterno(DiligenciaDto diligenciaDto) throws GlobalException;
}
