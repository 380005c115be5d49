/*
 * Serves selectable option lists for estado documents under /estado, handing each request to an
 * injected EstadoDocumentOptionService. Spring sets the service through the setter, and
 * getService() exposes it to MongoBaseOptionController. The generic /options listing defers to
 * that interface's default method, while /valor-options narrows the list by a path value and
 * builds its own response. EstadoPageController also maps /estado, so the sub-paths of the two
 * classes must stay distinct, or Spring rejects the duplicate mapping at startup.
 */
package com.drarenor.diligencias.procesos.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.services.options.EstadoDocumentOptionService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Servicio controller del document EstadoDocument
 */
@RestController
@RequestMapping("/estado")
public class EstadoOptionController implements MongoBaseOptionController<EstadoDocumentDTO, String, String, EstadoDocument> {
    /**
     * Stays null until Spring calls the setter below; both getService() and valorOptions read it,
     * so an instance built by hand needs the setter called first.
     */
    private EstadoDocumentOptionService estadoDocumentOptionService;
    @Autowired
    public void setEstadoDocumentOptionService(EstadoDocumentOptionService estadoDocumentOptionService) {
        this.estadoDocumentOptionService = estadoDocumentOptionService;
    }

    /**
     * Fulfils the MongoBaseOptionController contract by returning the injected service under its
     * generic MongoOptionService type.
     */
    @Override
    public MongoOptionService<EstadoDocumentDTO,String, String, EstadoDocument> getService(){
        return this.estadoDocumentOptionService;
    }

    /**
     * Overridden only to bind GET /estado/options on this class; the behaviour comes from the
     * interface's default method through the super call.
     */
    @Override
    @GetMapping(value = "/options")
    public ResponseEntity<Response<List<Option<String>>>> options(HttpServletRequest request) throws GlobalException {
        return MongoBaseOptionController.super.options(request);
    }

    /**
     * The path segment goes to the service unchanged, so GET /estado/valor-options/X calls
     * valorOptions("X").
     */
    @GetMapping(value = "/valor-options/{discriminador}")
    public ResponseEntity<Response<List<Option<String>>>> valorOptions(@PathVariable(name = "discriminador") String discriminador, HttpServletRequest request) throws GlobalException {
        List<Option<String>> option = estadoDocumentOptionService.valorOptions(discriminador);
        // The envelope is built here with the OPTION success code and "NA" as its third argument.
        // The status is 200 whenever the service returns, and a GlobalException from the service
        // propagates out of the method.
        Response<List<Option<String>>> response= new Response<>(SuccessResponseEnum.OPTION, option,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
