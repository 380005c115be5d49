/*
 * Serves the option list for respuesta documents at GET /respuesta/options, using an injected
 * RespuestaDocumentOptionService. Spring sets the service through the setter, getService() exposes
 * it to MongoBaseOptionController, and the overridden options method defers to that interface's
 * default. RespuestaPageController also maps /respuesta, so the two classes must keep different
 * sub-paths, or Spring rejects the duplicate mapping at startup.
 */
package com.drarenor.diligencias.procesos.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.options.RespuestaDocumentOptionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Servicio controller del document RespuestaDocument
 */
@RestController
@RequestMapping("/respuesta")
public class RespuestaOptionController implements MongoBaseOptionController<RespuestaDocumentDTO, String, String, RespuestaDocument> {
    /**
     * Stays null until Spring calls the setter, so getService() returns null on an instance built
     * by hand without it.
     */
    private RespuestaDocumentOptionService respuestaDocumentOptionService;
    @Autowired
    public void setRespuestaDocumentOptionService(RespuestaDocumentOptionService respuestaDocumentOptionService) {
        this.respuestaDocumentOptionService = respuestaDocumentOptionService;
    }

    @Override
    public MongoOptionService<RespuestaDocumentDTO,String, String, RespuestaDocument> getService(){
        return this.respuestaDocumentOptionService;
    }

    /**
     * Exists to attach GET /options on this controller; all the work is done by the interface's
     * default method.
     */
    @Override
    @GetMapping(value = "/options")
    public ResponseEntity<Response<List<Option<String>>>> options(HttpServletRequest request) throws GlobalException {
        return MongoBaseOptionController.super.options(request);
    }

}
