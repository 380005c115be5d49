/*
 * Serves the inherited single-record GET of MongoBaseShowController for metadata form records at
 * /metadata-form/{id}. MetadataFormShowService is supplied by the constructor and handed to the
 * default implementation through getService.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.services.shows.MetadataFormShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metadata-form")
public class MetadataFormShowController implements MongoBaseShowController<MetadataFormDTO, String, MetadataForm> {

    /**
     * Assigned only in the constructor, so it is set before any request reaches show.
     */
    private MetadataFormShowService fieldBaseShowService;

    @Autowired
    public MetadataFormShowController(MetadataFormShowService fieldBaseShowService) {
        this.fieldBaseShowService = fieldBaseShowService;
    }

    @Override
    public MongoShowService<MetadataFormDTO, String, MetadataForm> getService() {
        return fieldBaseShowService;
    }

    /**
     * Re-declared so the /{id} route is bound on this class; the lookup and response building stay
     * in the interface's default show.
     */
    @Override
    @GetMapping("/{id}")
    public ResponseEntity<Response<MetadataFormDTO>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        return MongoBaseShowController.super.show(id, request);
    }
}
