/*
 * Offers two paged queries over tarea documents under /tarea, both built on a TareaDocumentFiltro
 * and the injected TareaDocumentPageService that getService() hands to MongoBasePageController.
 * GET /page binds the filter from query parameters and runs the interface's pageAggregation
 * default. POST /page-post takes the same query-parameter filter plus a JSON body of organization
 * ids and runs the plain page default. Routes must stay distinct from the other /tarea
 * controllers.
 */
package com.drarenor.diligencias.procesos.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.TareaDocumentPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Servicio controller del document TareaDocument
 */
@RestController
@RequestMapping("/tarea")
public class TareaPageController implements MongoBasePageController<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {
    /**
     * Stays null until Spring calls the setter; getService() returns this reference to the
     * interface.
     */
    private TareaDocumentPageService tareaDocumentPageService;
    @Autowired
    public void setTareaDocumentPageService(TareaDocumentPageService tareaDocumentPageService) {
        this.tareaDocumentPageService = tareaDocumentPageService;
    }

    @Override
    public MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> getService() {
        return this.tareaDocumentPageService;
    }

    /**
     * Unlike the estado and respuesta page controllers, this goes through pageAggregation rather
     * than page.
     */
    @Override
    @GetMapping(path = "/page")
    public ResponseEntity<Response<Page<TareaDocumentDTO>>> page(TareaDocumentFiltro filtro) throws GlobalException {
        return MongoBasePageController.super.pageAggregation(filtro);
    }

    @PostMapping(path = "/page-post")
    public ResponseEntity<Response<Page<TareaDocumentDTO>>> pagePost(
            TareaDocumentFiltro filtro,
            @RequestBody List<Long> idOrganizacion) throws GlobalException {
        // This replaces any organizaciones value bound from the query string with the body list;
        // for example, ?organizaciones=1 with body [3, 7] leaves the filter holding [3, 7].
        filtro.setOrganizaciones(idOrganizacion);
        // Runs the plain page default, while GET /page uses pageAggregation, so the two endpoints
        // reach different defaults of the interface.
        return MongoBasePageController.super.page(filtro);
    }
}
