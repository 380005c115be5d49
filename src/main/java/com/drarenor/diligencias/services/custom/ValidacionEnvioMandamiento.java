/*
 * Declares one operation, guardar, which takes a DiligenciaDto and may throw GlobalException.
 */
package com.drarenor.diligencias.services.custom;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

public interface ValidacionEnvioMandamiento extends CommonElementsService {
    void guardar(DiligenciaDto diligenciaDto) throws GlobalException;
}
