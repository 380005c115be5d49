/*
 * Serves two task creation endpoints under /tarea. A plain POST defers to
 * MongoBaseCreateController's default save. POST /tarea/respuesta-diligencia saves through the
 * service's separate saveRespuesta operation and builds its CREATE response by hand, echoing the
 * request id. Both take a Request wrapping a TareaDocumentDTO and share the one
 * TareaDocumentCreateService injected by setter.
 */
package com.drarenor.diligencias.procesos.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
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
@RequestMapping("/tarea")
public class TareaCreateController implements MongoBaseCreateController<TareaDocumentDTO, TareaDocument> {

    private TareaDocumentCreateService tareaDocumentCreateService;

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Override
    public MongoCreateService<TareaDocumentDTO, TareaDocument> getService() {
        return tareaDocumentCreateService;
    }

    @Override
    @PostMapping
    public ResponseEntity<Response<TareaDocumentDTO>> save(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        return MongoBaseCreateController.super.save(input, request);
    }

    /**
     * Follows the same attribute, save and response steps as the hand-written create handler for
     * responses; only the service method called differs.
     */
    @PostMapping("/respuesta-diligencia")
    public ResponseEntity<Response<TareaDocumentDTO>> saveRespuesta(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request)
            throws GlobalException {
        // Set before saving so the body and id stay on the request even if saveRespuesta throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        // saveRespuesta receives only the unwrapped DTO; the DTO it returns is what the caller
        // gets back.
        TareaDocumentDTO genericDtoCreated = this.tareaDocumentCreateService.saveRespuesta(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated, input.getId());
        // Sent with 200 OK even though the response is tagged CREATE.
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
