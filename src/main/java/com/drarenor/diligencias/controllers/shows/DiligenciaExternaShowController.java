/*
 * Publishes the inherited single-record GET of MongoBaseShowController for external diligencia
 * records at /diligencia-externa/{id}. The handler defers to the interface's default show, which
 * obtains DiligenciaExternaShowService through getService.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.services.shows.DiligenciaExternaShowService;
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
@RequestMapping("/diligencia-externa")
public class DiligenciaExternaShowController implements MongoBaseShowController<DiligenciaExternaDTO, String, DiligenciaExterna> {
    /**
     * Filled only by the setter below, so it stays null from construction until Spring performs
     * setter injection.
     */
    private DiligenciaExternaShowService diligenciaExternaShowService;

    @Autowired
    public void setDiligenciaExternaShowService(DiligenciaExternaShowService diligenciaExternaShowService) {
        this.diligenciaExternaShowService = diligenciaExternaShowService;
    }

    /**
     * Returns the setter-injected service that the inherited show relies on.
     */
    @Override
    public MongoShowService<DiligenciaExternaDTO, String, DiligenciaExterna> getService() {
        return diligenciaExternaShowService;
    }

    /**
     * Overrides the default just to bind the route; any GlobalException from the default
     * implementation propagates to the caller unchanged.
     */
    @GetMapping("/{id}")
    @Override
    public ResponseEntity<Response<DiligenciaExternaDTO>> show(
            @PathVariable String id, HttpServletRequest request
    ) throws GlobalException {
        return MongoBaseShowController.super.show(id, request);
    }

}
