/*
 * Serves the option list for tarea documents at GET /tarea/options, using an injected
 * TareaDocumentOptionService. Spring sets the service through the setter, getService() exposes it
 * to MongoBaseOptionController, and the overridden options method defers to that interface's
 * default. TareaPageController and TareaDiligenciasAsociadasPageController also map /tarea, so
 * this route must not collide with theirs.
 */
package com.drarenor.diligencias.procesos.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.options.TareaDocumentOptionService;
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
 * Servicio controller del document TareaDocument
 */
@RestController
@RequestMapping("/tarea")
public class TareaOptionController implements MongoBaseOptionController<TareaDocumentDTO, String, String, TareaDocument> {
    /**
     * Stays null until Spring calls the setter; getService() hands this reference to the
     * interface.
     */
    private TareaDocumentOptionService tareaDocumentOptionService;
    @Autowired
    public void setTareaDocumentOptionService(TareaDocumentOptionService tareaDocumentOptionService) {
        this.tareaDocumentOptionService = tareaDocumentOptionService;
    }

    @Override
    public MongoOptionService<TareaDocumentDTO,String, String, TareaDocument> getService(){
        return this.tareaDocumentOptionService;
    }

    /**
     * Exists to bind GET /tarea/options here; the result comes wholly from the interface's default
     * method.
     */
    @Override
    @GetMapping(value = "/options")
    public ResponseEntity<Response<List<Option<String>>>> options(HttpServletRequest request) throws GlobalException {
        return MongoBaseOptionController.super.options(request);
    }

}
