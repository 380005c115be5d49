/*
 * Receives a reply to a solicitud as a MensajeIoDTO and passes its payload to
 * RespuestaSolicitudCreateService.procesarRespuesta. The processed DTO comes back in a CREATE
 * response that echoes the request envelope's id. Any failure is logged and rethrown as an
 * unchecked exception.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.CommonElementsController;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.creates.RespuestaSolicitudCreateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/respuesta")
public class RespuestaSolicitudController implements CommonElementsController {

    /**
     * Filled by setter injection after construction, so it stays null if the class is built
     * outside Spring without calling the setter.
     */
    private RespuestaSolicitudCreateService respuestaSolicitudCreateService;
    @Autowired
    public void setRespuestaSolicitudCreateService(RespuestaSolicitudCreateService respuestaSolicitudCreateService) {
        this.respuestaSolicitudCreateService = respuestaSolicitudCreateService;
    }

    @PostMapping("/solicitud")
    public ResponseEntity<Response<MensajeIoDTO>> recibir(@RequestBody Request<MensajeIoDTO> input, HttpServletRequest request) throws GlobalException {
        try {
            // Only the data part of the Request reaches the service. The envelope's id is kept for
            // the response.
            MensajeIoDTO genericDtoCreated = respuestaSolicitudCreateService.procesarRespuesta(input.getData());
            Response<MensajeIoDTO> response= new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated,input.getId());
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (Exception e) {
            // Every exception, including a GlobalException from the service, is logged with this
            // class and the exception, then wrapped in a RuntimeException. Callers therefore get
            // the wrapped exception, not the declared GlobalException.
            getLogger().error("Error al responder la solicitud en {}", this.getClass(), e);
            throw new RuntimeException(e);
        }
    }
}
