/*
 * Answers PUT /estado by deserialising the body into a Request wrapper of EstadoDocumentDTO and
 * delegating to the default save of MongoBaseUpdateController. getService hands that interface the
 * EstadoDocumentUpdateService injected through the setter. EstadoShowController shares the /estado
 * base path and handles GET.
 */
package com.drarenor.diligencias.procesos.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.services.updates.EstadoDocumentUpdateService;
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
@RequestMapping("/estado")
public class EstadoUpdateController implements MongoBaseUpdateController<EstadoDocumentDTO, EstadoDocument> {

    private EstadoDocumentUpdateService estadoDocumentUpdateService;

    @Autowired
    public void setEstadoDocumentUpdateService(EstadoDocumentUpdateService estadoDocumentUpdateService) {
        this.estadoDocumentUpdateService = estadoDocumentUpdateService;
    }

    @Override
    public MongoUpdateService<EstadoDocumentDTO, EstadoDocument> getService() {
        // The raw cast bypasses generic type checking. It throws ClassCastException at runtime
        // only if the injected object is not a MongoUpdateService.
        return (MongoUpdateService) this.estadoDocumentUpdateService;
    }

    @Override
    @PutMapping
    public ResponseEntity<Response<EstadoDocumentDTO>> save(@RequestBody Request<EstadoDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        // Re-declared only to attach @PutMapping at the base path with no id segment. The body
        // wrapper and servlet request are passed unchanged to the interface's default save.
        return MongoBaseUpdateController.super.save(input, request);
    }
}
