/*
 * Answers GET /estado/{id} by passing the call to the default show method of
 * MongoBaseShowController, with getService handing that interface the injected
 * EstadoDocumentShowService. Spring injects the service through the setter, so the controller
 * works only after that call. EstadoUpdateController also maps /estado, and it answers PUT.
 */
package com.drarenor.diligencias.procesos.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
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
@RequestMapping("/estado")
public class EstadoShowController implements MongoBaseShowController<EstadoDocumentDTO, String, EstadoDocument> {

    /**
     * Stays null until Spring calls the setter below. getService returns whatever is held here.
     */
    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Override
    public MongoShowService<EstadoDocumentDTO, String, EstadoDocument> getService() {
        // This raw cast skips generic checking at compile time. It throws ClassCastException at
        // runtime if the injected service is not a MongoShowService.
        return (MongoShowService) this.estadoDocumentShowService;
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<Response<EstadoDocumentDTO>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        // Re-declared only to attach @GetMapping to the inherited default method. The result comes
        // entirely from the interface.
        return MongoBaseShowController.super.show(id, request);
    }
}
