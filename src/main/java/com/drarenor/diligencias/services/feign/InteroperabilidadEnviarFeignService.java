package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client utilizado para enviar solicitudes al servicio de Seaged de interoperabilidad
 */
@FeignClient(name="seaged-interoperabilidad-service")
public interface InteroperabilidadEnviarFeignService {

    /**
     * Realiza la solicitud de envio mediante un REQUEST con un MENSAJE IO, cuyo resultado son
     * los datos de la solicitud enviada
     * @param requestDTO DTO con los datos del mensaje
     * @return el DTO del mensaje enviado
     */
    @PostMapping("/solicitud-io")
    ResponseEntity<Response<MensajeIoDTO>> enviarSolicitud(@RequestBody Request<MensajeIoDTO> requestDTO);
}
