/*
 * Answers paged queries over estado documents at GET /estado/page. Query parameters are bound into
 * an EstadoDocumentFiltro and passed to MongoBasePageController's default page method. The
 * injected EstadoDocumentPageService reaches that interface through getService().
 * EstadoOptionController also maps /estado, so both classes must keep different sub-paths.
 */
package com.drarenor.diligencias.procesos.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.filters.EstadoDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.EstadoDocumentPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Servicio controller del document EstadoDocument
 */
@RestController
@RequestMapping("/estado")
public class EstadoPageController implements MongoBasePageController<EstadoDocumentDTO, EstadoDocumentFiltro, EstadoDocument> {
    /**
     * Stays null until Spring calls the setter, so getService() returns null on an instance built
     * by hand without it.
     */
    private EstadoDocumentPageService estadoDocumentPageService;
    @Autowired
    public void setEstadoDocumentPageService(EstadoDocumentPageService estadoDocumentPageService) {
        this.estadoDocumentPageService = estadoDocumentPageService;
    }

    @Override
    public MongoPageService<EstadoDocumentDTO, EstadoDocumentFiltro, EstadoDocument> getService() {
        return this.estadoDocumentPageService;
    }

    /**
     * The filter has no binding annotation, so Spring fills it from request parameters as a model
     * attribute. The plain page default is used, not pageAggregation.
     */
    @Override
    @GetMapping(path = "/page")
    public ResponseEntity<Response<Page<EstadoDocumentDTO>>> page(EstadoDocumentFiltro filtro) throws GlobalException {
        return MongoBasePageController.super.page(filtro);
    }
}
