/*
 * Lists all diligencia configurations. GET /diligencia-config/list runs the list flow that
 * MongoBaseListController provides by default, with DiligenciaConfigListService as the service
 * exposed through getService().
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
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
@RequestMapping("/diligencia-config")
public class DiligenciaConfigListController implements MongoBaseListController<DiligenciaConfigDTO, DiligenciaConfig> {
    /**
     * Constructor-injected, so Spring cannot create this controller without the service.
     */
    private DiligenciaConfigListService diligenciaConfigListService;

    @Autowired
    public DiligenciaConfigListController(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
    }

    @Override
    public MongoListService<DiligenciaConfigDTO, DiligenciaConfig> getService() {
        return diligenciaConfigListService;
    }

    /**
     * Overridden to attach the GET /list mapping. The delete and audit-options controllers share
     * the /diligencia-config base path but use distinct suffixes.
     */
    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<DiligenciaConfigDTO>>> list(HttpServletRequest request) throws GlobalException {
        // Only the servlet request is forwarded. No filter parameters are read here.
        return MongoBaseListController.super.list(request);
    }
}
