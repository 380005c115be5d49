/*
 * Answers GET /respuesta/{id} by delegating to the default show of MongoBaseShowController, with
 * getService supplying the RespuestaDocumentShowService that Spring injected through the setter.
 * RespuestaUpdateController maps the same /respuesta base path for PUT, so the two controllers
 * split one URL space by HTTP method.
 */
package com.drarenor.diligencias.procesos.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.RespuestaDocumentShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/respuesta")
public class RespuestaShowController implements MongoBaseShowController<RespuestaDocumentDTO, String, RespuestaDocument> {

    private RespuestaDocumentShowService respuestaDocumentShowService;

    @Autowired
    public void setRespuestaDocumentShowService(RespuestaDocumentShowService respuestaDocumentShowService) {
        this.respuestaDocumentShowService = respuestaDocumentShowService;
    }

    @Override
    public MongoShowService<RespuestaDocumentDTO, String, RespuestaDocument> getService() {
        // The raw cast is not generic-checked by the compiler. If the injected bean does not
        // implement MongoShowService, it fails at runtime with ClassCastException.
        return (MongoShowService) this.respuestaDocumentShowService;
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<Response<RespuestaDocumentDTO>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        // The override exists only so Spring can map this default method to GET /{id}. The id path
        // segment arrives as the String key type declared in the interface's type parameters.
        return MongoBaseShowController.super.show(id, request);
    }
}
