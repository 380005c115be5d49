/*
 * Exposes one PUT endpoint at /metadata-form that saves a MetadataFormDTO through the interface's
 * default save, with metadataFormUpdateService as the service getService returns.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.services.updates.MetadataFormUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metadata-form")
public class MetadataFormUpdateController implements MongoBaseUpdateController<MetadataFormDTO, MetadataForm> {

    private MetadataFormUpdateService metadataFormUpdateService;

    /**
     * Injected through a setter rather than the constructor, so the field stays null until Spring
     * calls this setter after construction.
     */
    @Autowired
    public void setMetadataFormUpdateService(MetadataFormUpdateService metadataFormUpdateService) {
        this.metadataFormUpdateService = metadataFormUpdateService;
    }

    @Override
    public MongoUpdateService<MetadataFormDTO, MetadataForm> getService() {
        return metadataFormUpdateService;
    }

    /**
     * Overridden only to bind the default save to PUT /metadata-form. The request and the servlet
     * request pass through unchanged.
     */
    @PutMapping
    @Override
    public ResponseEntity<Response<MetadataFormDTO>> save(@RequestBody Request<MetadataFormDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        return MongoBaseUpdateController.super.save(request, httpServletRequest);
    }
}
