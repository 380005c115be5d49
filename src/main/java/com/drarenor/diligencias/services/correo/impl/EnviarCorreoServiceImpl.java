/*
 * Implements the send operation by handing the request unchanged to the injected Feign client and
 * returning its response as is.
 */
package com.drarenor.diligencias.services.correo.impl;

import com.drarenor.diligencias.dtos.bus.CorreoPeticionDTO;
import com.drarenor.diligencias.services.correo.EnviarCorreoService;
import com.drarenor.diligencias.services.feign.SeagedBusFeignService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class EnviarCorreoServiceImpl implements EnviarCorreoService {
    @Autowired
    private SeagedBusFeignService seagedBusFeignService;
    @Override
    public ResponseEntity<CorreoPeticionDTO> enviarCorreo(CorreoPeticionDTO correoPeticionDTO) {
        // No checks or mapping happen here, and any exception from the Feign call reaches the
        // caller.
        return seagedBusFeignService.enviar(correoPeticionDTO);
    }
}
