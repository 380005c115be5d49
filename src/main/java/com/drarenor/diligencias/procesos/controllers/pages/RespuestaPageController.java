/*
 * Answers paged queries over respuesta documents at GET /respuesta/page. Query parameters are
 * bound into a RespuestaDocumentFiltro and passed to MongoBasePageController's default page
 * method. The injected RespuestaDocumentPageService reaches that interface through getService().
 * RespuestaOptionController shares the /respuesta prefix, so the two classes need distinct
 * sub-paths, or Spring refuses the duplicate mapping at startup.
 */
package com.drarenor.diligencias.procesos.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.RespuestaDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.RespuestaDocumentPageService;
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
 * Servicio controller del document RespuestaDocument
 */
@RestController
@RequestMapping("/respuesta")
public class RespuestaPageController implements MongoBasePageController<RespuestaDocumentDTO, RespuestaDocumentFiltro, RespuestaDocument> {
    /**
     * Stays null until Spring calls the setter below; getService() returns whatever is set here.
     */
    private RespuestaDocumentPageService respuestaDocumentPageService;
    @Autowired
    public void setRespuestaDocumentPageService(RespuestaDocumentPageService respuestaDocumentPageService) {
        this.respuestaDocumentPageService = respuestaDocumentPageService;
    }

    @Override
    public MongoPageService<RespuestaDocumentDTO, RespuestaDocumentFiltro, RespuestaDocument> getService() {
        return this.respuestaDocumentPageService;
    }

    /**
     * The filter is filled from request parameters because it has no binding annotation. The work
     * goes to the interface's plain page default rather than pageAggregation.
     */
    @Override
    @GetMapping(path = "/page")
    public ResponseEntity<Response<Page<RespuestaDocumentDTO>>> page(RespuestaDocumentFiltro filtro) throws GlobalException {
        return MongoBasePageController.super.page(filtro);
    }
}
