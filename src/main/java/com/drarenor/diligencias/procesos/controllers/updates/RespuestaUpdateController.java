/*
 * Answers PUT /respuesta by deserialising the JSON body into a Request of RespuestaDocumentDTO and
 * handing it to the default save of MongoBaseUpdateController. getService exposes the
 * RespuestaDocumentUpdateService injected by setter. RespuestaShowController uses the same base
 * path for GET /respuesta/{id}.
 */
package com.drarenor.diligencias.procesos.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.updates.RespuestaDocumentUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/respuesta")
public class RespuestaUpdateController implements MongoBaseUpdateController<RespuestaDocumentDTO, RespuestaDocument> {

    private RespuestaDocumentUpdateService respuestaDocumentUpdateService;

    @Autowired
    public void setRespuestaDocumentUpdateService(RespuestaDocumentUpdateService respuestaDocumentUpdateService) {
        this.respuestaDocumentUpdateService = respuestaDocumentUpdateService;
    }

    @Override
    public MongoUpdateService<RespuestaDocumentDTO, RespuestaDocument> getService() {
        // This raw cast is unchecked by the compiler. A bean that is not a MongoUpdateService
        // would cause a ClassCastException at runtime.
        return (MongoUpdateService) this.respuestaDocumentUpdateService;
    }

    @Override
    @PutMapping
    public ResponseEntity<Response<RespuestaDocumentDTO>> save(@RequestBody Request<RespuestaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        // The override exists to bind @PutMapping and @RequestBody to the interface's default
        // save. The input and request are forwarded untouched, so the result depends on that
        // default method.
        return MongoBaseUpdateController.super.save(input, request);
    }

}
