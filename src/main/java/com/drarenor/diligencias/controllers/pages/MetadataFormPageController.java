/*
 * Provides GET /metadata-form/page, which binds query parameters into a MetadataFormFiltro and
 * returns a page of MetadataFormDTO from MetadataForm entities inside a Response.
 * MetadataFormPageService is injected through the constructor and exposed with getService. The
 * interface's default page method does the filtering and paging with it.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.filtros.MetadataFormFiltro;
import com.drarenor.diligencias.services.pages.MetadataFormPageService;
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
@RequestMapping(path = "/metadata-form")
public class MetadataFormPageController implements MongoBasePageController<MetadataFormDTO, MetadataFormFiltro, MetadataForm> {
    private MetadataFormPageService metadataFormPageService;

    @Autowired
    public MetadataFormPageController(MetadataFormPageService metadataFormPageService){
        // Set once here by Spring constructor injection and never reassigned.
        this.metadataFormPageService = metadataFormPageService;
    }
    @Override
    public MongoPageService<MetadataFormDTO, MetadataFormFiltro, MetadataForm> getService() {
        return metadataFormPageService;
    }
    @GetMapping(path = "/page")
    @Override
    public ResponseEntity<Response<Page<MetadataFormDTO>>> page(MetadataFormFiltro filtro) throws GlobalException {
        // The override exists only to attach the GET mapping. The work is delegated to the
        // interface default through Interface.super, which also prevents recursion.
        return MongoBasePageController.super.page(filtro);
    }
}
