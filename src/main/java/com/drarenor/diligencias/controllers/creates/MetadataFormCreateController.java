/*
 * Exposes creation of metadata-form records over HTTP by passing each request to the create flow
 * inherited from MongoBaseCreateController, with MetadataFormCreateService supplied through
 * getService(). Requests arrive as POST on the bare /metadata-form path, the same base path the
 * list controller uses for GET /metadata-form/list.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.services.creates.MetadataFormCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metadata-form")
public class MetadataFormCreateController implements MongoBaseCreateController<MetadataFormDTO, MetadataForm> {
    /**
     * Set once by constructor injection and never reassigned. getService() returns this same
     * instance.
     */
    private MetadataFormCreateService metadataFormCreateService;

    @Autowired
    public MetadataFormCreateController(MetadataFormCreateService metadataFormCreateService) {
        this.metadataFormCreateService = metadataFormCreateService;
    }

    @Override
    public MongoCreateService<MetadataFormDTO, MetadataForm> getService() {
        return metadataFormCreateService;
    }

    /**
     * Overridden only to carry the POST mapping. The work is done by the interface's default save,
     * which receives the wrapped DTO and the servlet request unchanged.
     */
    @Override
    @PostMapping
    public ResponseEntity<Response<MetadataFormDTO>> save(@RequestBody Request<MetadataFormDTO> input, HttpServletRequest request) throws GlobalException {
        return MongoBaseCreateController.super.save(input, request);
    }
}
