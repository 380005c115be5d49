/*
 * Serves pages of DiligenciaConfigDTO from DiligenciaConfig entities at GET
 * /diligencia-config/page, with query parameters bound into a DiligenciaConfigFiltro. The class
 * only wires DiligenciaConfigPageService into MongoBasePageController and maps the route. The
 * filtering and paging are done by the interface's default page through the service returned from
 * getService.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.DiligenciaConfigFiltro;
import com.drarenor.diligencias.services.pages.DiligenciaConfigPageService;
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
@RequestMapping(path = "/diligencia-config")
public class DiligenciaConfigPageController implements MongoBasePageController<DiligenciaConfigDTO, DiligenciaConfigFiltro, DiligenciaConfig> {
    private DiligenciaConfigPageService diligenciaConfigPageService;

    @Autowired
    public DiligenciaConfigPageController(DiligenciaConfigPageService diligenciaConfigPageService){
        // Constructor injection fills the field once before any request can reach page.
        this.diligenciaConfigPageService = diligenciaConfigPageService;
    }
    @Override
    public MongoPageService<DiligenciaConfigDTO, DiligenciaConfigFiltro, DiligenciaConfig> getService() {
        // The accessor the interface uses to reach the service; returning null here would leave
        // the inherited listing without a service.
        return diligenciaConfigPageService;
    }

    @GetMapping(path = "/page")
    @Override
    public ResponseEntity<Response<Page<DiligenciaConfigDTO>>> page(DiligenciaConfigFiltro filtro) throws GlobalException {
        // Delegates to the interface's default page. The Interface.super call avoids calling this
        // override again.
        return MongoBasePageController.super.page(filtro);
    }
}
