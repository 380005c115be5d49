/*
 * Lists metadata forms. GET /metadata-form/list runs the default list flow of
 * MongoBaseListController, with MetadataFormListService exposed through getService(). The
 * /metadata-form base path is shared with the create controller, whose POST goes to the bare base
 * path.
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.services.lists.MetadataFormListService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoListService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metadata-form")
public class MetadataFormListController implements MongoBaseListController<MetadataFormDTO, MetadataForm> {
    /**
     * Constructor-injected and never reassigned.
     */
    private MetadataFormListService metadataFormListService;

    @Autowired
    public MetadataFormListController(MetadataFormListService metadataFormListService) {
        this.metadataFormListService = metadataFormListService;
    }

    @Override
    public MongoListService<MetadataFormDTO, MetadataForm> getService() {
        return metadataFormListService;
    }

    /**
     * Overridden only to bind the default list to GET /list. The servlet request is forwarded
     * unchanged.
     */
    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<MetadataFormDTO>>> list(HttpServletRequest request) throws GlobalException {
        return MongoBaseListController.super.list(request);
    }
}
