package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.bus.CorreoPeticionDTO;
import com.drarenor.diligencias.dtos.trazabilidad.EventoTrazabilidadDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Interface que permite consumir el servicio seaged-bus que permite enviar correos y enviar eventos de trazabilidad
 */
@FeignClient(name = "seaged-bus")
public interface SeagedBusFeignService {

    /**
     * Both methods are named enviar and differ only by body type, so Java overload resolution
     * picks the endpoint: a trazabilidad event goes to /event.
     */
    @PostMapping("/event")
    ResponseEntity<EventoTrazabilidadDTO> enviar(@RequestBody EventoTrazabilidadDTO eventoTrazabilidadDTO);

    /**
     * A mail request goes to /mail; unlike most clients here, neither body nor reply is wrapped in
     * Request or Response.
     */
    @PostMapping("/mail")
    ResponseEntity<CorreoPeticionDTO> enviar(@RequestBody CorreoPeticionDTO correoPeticionDTO);
}
