/*
 * Binds PUT /diligencia-config to the default save from MongoBaseUpdateController for
 * DiligenciaConfig documents. The work is done by DiligenciaConfigUpdateService, which getService
 * exposes to the interface.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.updates.DiligenciaConfigUpdateService;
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
@RequestMapping(value = "/diligencia-config")
public class DiligenciaConfigUpdateController implements MongoBaseUpdateController<DiligenciaConfigDTO, DiligenciaConfig> {

    /**
     * Constructor-injected, so it is set before any request can reach the controller.
     */
    private DiligenciaConfigUpdateService diligenciaConfigUpdateService;

    @Autowired
    public DiligenciaConfigUpdateController(DiligenciaConfigUpdateService diligenciaConfigUpdateService) {
        this.diligenciaConfigUpdateService = diligenciaConfigUpdateService;
    }

    @Override
    public MongoUpdateService<DiligenciaConfigDTO, DiligenciaConfig> getService() {
        return this.diligenciaConfigUpdateService;
    }

    @Override
    @PutMapping
    public ResponseEntity<Response<DiligenciaConfigDTO>> save(@RequestBody Request<DiligenciaConfigDTO> input, HttpServletRequest request) throws GlobalException {
        // Forwards unchanged to the interface default save; the override exists only to attach
        // PutMapping and RequestBody to the inherited operation.
        return MongoBaseUpdateController.super.save(input, request);
    }
}
