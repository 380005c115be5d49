/*
 * Declares one operation that takes a CorreoPeticionDTO and returns a ResponseEntity of that type.
 */
package com.drarenor.diligencias.services.correo;

import com.drarenor.diligencias.dtos.bus.CorreoPeticionDTO;

import org.springframework.http.ResponseEntity;

public interface EnviarCorreoService {
    ResponseEntity<CorreoPeticionDTO> enviarCorreo(CorreoPeticionDTO correoPeticionDTO);
}
