/*
 * Publishes GET /field-base/option, returning String-keyed options built from MetadataForm
 * records. MetadataFormOptionService, injected through the constructor, is the sole state.
 * getService exposes it to MongoBaseOptionController, and the options override only routes the
 * request to the interface's default method.
 */
package com.drarenor.diligencias.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.services.options.MetadataFormOptionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/field-base")
public class MetadataFormOptionController implements MongoBaseOptionController<MetadataFormDTO, String, String, MetadataForm> {

    /**
     * Assigned once in the constructor and only read by getService.
     */
    private MetadataFormOptionService metadataFormOptionService;

    @Autowired
    public MetadataFormOptionController(MetadataFormOptionService metadataFormOptionService) {
        this.metadataFormOptionService = metadataFormOptionService;
    }

    @Override
    public MongoOptionService<MetadataFormDTO, String, String, MetadataForm> getService() {
        return metadataFormOptionService;
    }

    /**
     * Declared here to bind the "/option" mapping; the content of the response is built by the
     * interface default rather than in this class.
     */
    @Override
    @GetMapping("/option")
    public ResponseEntity<Response<List<Option<String>>>> options(HttpServletRequest request) throws GlobalException {
        return MongoBaseOptionController.super.options(request);
    }
}
