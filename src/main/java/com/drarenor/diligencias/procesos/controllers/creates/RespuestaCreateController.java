/*
 * Exposes POST /respuesta to create a response record, handling the request itself instead of
 * deferring to the interface default. It records the incoming data and id on the servlet request,
 * then saves the DTO through RespuestaDocumentCreateService. The saved DTO is wrapped in a CREATE
 * response. getService() still hands the same service to MongoBaseCreateController.
 */
package com.drarenor.diligencias.procesos.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.RespuestaDocumentCreateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/respuesta")
public class RespuestaCreateController implements MongoBaseCreateController<RespuestaDocumentDTO, RespuestaDocument> {

    private RespuestaDocumentCreateService respuestaDocumentCreateService;

    @Autowired
    public void setRespuestaDocumentCreateService(RespuestaDocumentCreateService respuestaDocumentCreateService) {
        this.respuestaDocumentCreateService = respuestaDocumentCreateService;
    }

    @Override
    public MongoCreateService<RespuestaDocumentDTO, RespuestaDocument> getService() {
        return respuestaDocumentCreateService;
    }

    /**
     * The servlet request is used only as a place to store the incoming values; nothing is read
     * back from it here.
     */
    @Override
    @PostMapping
    public ResponseEntity<Response<RespuestaDocumentDTO>> save(@RequestBody Request<RespuestaDocumentDTO> input, HttpServletRequest request)
            throws GlobalException {
        // Both attributes are set before the save call, so they are already on the request if the
        // service throws GlobalException.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        // Only the unwrapped DTO reaches the service; the wrapper's id is kept aside for the
        // reply.
        RespuestaDocumentDTO genericDtoCreated = this.respuestaDocumentCreateService.save(input.getData());
        // The reply echoes the caller's request id next to the saved DTO and is sent with 200 OK
        // rather than 201.
        Response<RespuestaDocumentDTO> response = new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}
