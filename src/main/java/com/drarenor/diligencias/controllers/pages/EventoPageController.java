/*
 * Serves GET /evento/page, binding query parameters into an EventoFiltro and returning pages of
 * DiligenciaDto built from Diligencia entities. The controller supplies EventoPageService to
 * MongoBasePageController through getService and leaves the listing to the interface's plain page
 * default. DiligenciaPageController serves the same types through the aggregation default instead.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.EventoFiltro;
import com.drarenor.diligencias.services.pages.EventoPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/evento")
public class EventoPageController implements MongoBasePageController<DiligenciaDto, EventoFiltro, Diligencia> {
    private EventoPageService eventoPageService;

    @Autowired
    public EventoPageController(EventoPageService eventoPageService){
        // Spring injects the service bean here, and this is the only assignment to the field.
        this.eventoPageService = eventoPageService;
    }

    @Override
    public MongoPageService<DiligenciaDto, EventoFiltro, Diligencia> getService() {
        return eventoPageService;
    }
    @GetMapping("/page")
    @Override
    public ResponseEntity<Response<Page<DiligenciaDto>>> page(EventoFiltro filtro) throws GlobalException {
        // Uses the plain page default, not pageAggregation, even though the entity and DTO match
        // DiligenciaPageController. Interface.super avoids recursing into this override.
        return MongoBasePageController.super.page(filtro);
    }
}
