/*
 * Publishes GET /diligencia/option, returning Long-keyed options for Diligencia records through
 * the shared MongoBaseOptionController contract. The injected DiligenciaOptionService is the only
 * state. getService hands it to the interface, and the options override only adds the route before
 * delegating to the interface's default implementation.
 */
package com.drarenor.diligencias.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.options.DiligenciaOptionService;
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
@RequestMapping("/diligencia")
public class DiligenciaOptionController implements MongoBaseOptionController<DiligenciaDto, Long, Long, Diligencia> {

    /**
     * Assigned once in the constructor; nothing else writes it.
     */
    private DiligenciaOptionService diligenciaOptionService;

    @Autowired
    public DiligenciaOptionController(DiligenciaOptionService diligenciaOptionService) {
        this.diligenciaOptionService = diligenciaOptionService;
    }

    @Override
    public MongoOptionService<DiligenciaDto, Long, Long, Diligencia> getService() {
        return diligenciaOptionService;
    }

    /**
     * The body only calls the interface default; the override exists to attach the "option"
     * mapping here, so the response is whatever that default builds.
     */
    @Override
    @GetMapping("option")
    public ResponseEntity<Response<List<Option<Long>>>> options(HttpServletRequest request) throws GlobalException {
        return MongoBaseOptionController.super.options(request);
    }
}
