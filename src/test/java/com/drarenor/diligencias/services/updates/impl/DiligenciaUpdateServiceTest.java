/*
 * Calls enviarDiligencias on the injected update service with a DTO that holds only a colaboracion
 * id, checks that a result comes back, and logs that result as JSON through the logger inherited
 * from the base test context.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Colaboracion;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.google.gson.Gson;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DiligenciaUpdateServiceTest extends BaseTestContext {

    private DiligenciaUpdateService diligenciaUpdateService;

    @Autowired
    public void setDiligenciaUpdateService(DiligenciaUpdateService diligenciaUpdateService) {
        this.diligenciaUpdateService = diligenciaUpdateService;
    }

    @Test
    void enviarDiligencias() throws GlobalException {
        DiligenciaDto diligenciaDto = new DiligenciaDto();
        diligenciaDto.setColaboracion(new Colaboracion());
        // This id is the only field set on the input, so the service gets no other data about the
        // diligencia.
        diligenciaDto.getColaboracion().setId(3883L);
        DiligenciaDto result = diligenciaUpdateService.enviarDiligencias(diligenciaDto);
        Assertions.assertNotNull(result);
        logger.info("{}", new Gson().toJson(result));
    }
}
