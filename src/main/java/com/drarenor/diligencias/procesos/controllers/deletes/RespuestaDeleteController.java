/*
 * Exposes PUT /respuesta-delete to remove a response record by its String id, deferring the work
 * to MongoBaseDeleteController's default delete. RespuestaDocumentDeleteService is injected by
 * setter and returned from getService() as the MongoDeleteService the interface is typed on, with
 * String as the id type.
 */
package com.drarenor.diligencias.procesos.controllers.deletes;

import com.drarenor.controllers.mongo.MongoBaseDeleteController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.delete.RespuestaDocumentDeleteService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoDeleteService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/respuesta-delete")
public class RespuestaDeleteController implements MongoBaseDeleteController<RespuestaDocumentDTO, String, RespuestaDocument> {
    private RespuestaDocumentDeleteService respuestaDocumentDeleteService;

    @Autowired
    public void setRespuestaDocumentDeleteService(RespuestaDocumentDeleteService respuestaDocumentDeleteService) {
        this.respuestaDocumentDeleteService = respuestaDocumentDeleteService;
    }

    @Override
    public MongoDeleteService<RespuestaDocumentDTO, String, RespuestaDocument> getService() {
        return respuestaDocumentDeleteService;
    }

    /**
     * The id parameter has no binding annotation, so Spring MVC treats it as an optional request
     * parameter named id, taken from the query string or form data rather than the body; when
     * absent it arrives as null.
     */
    @Override
    @PutMapping
    public ResponseEntity<Response<RespuestaDocumentDTO>> delete(String id, HttpServletRequest request) throws GlobalException {
        return MongoBaseDeleteController.super.delete(id, request);
    }
}
