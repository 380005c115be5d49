/*
 * Exposes POST /estado to create a state record, deferring to the default save of
 * MongoBaseCreateController. The body arrives as a Request wrapping an EstadoDocumentDTO.
 * EstadoDocumentCreateService is injected by setter and handed back through getService() as the
 * MongoCreateService the interface is typed on.
 */
package com.drarenor.diligencias.procesos.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.EstadoDocumentCreateService;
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
@RequestMapping("/estado")
public class EstadoCreateController implements MongoBaseCreateController<EstadoDocumentDTO, EstadoDocument> {
    private EstadoDocumentCreateService estadoDocumentCreateService;

    /**
     * Setter injection: until Spring calls this while building the controller, the field is null
     * and getService() would return null.
     */
    @Autowired
    public void setEstadoDocumentCreateService(EstadoDocumentCreateService estadoDocumentCreateService) {
        this.estadoDocumentCreateService = estadoDocumentCreateService;
    }

    @Override
    public MongoCreateService<EstadoDocumentDTO, EstadoDocument> getService() {
        return estadoDocumentCreateService;
    }

    @Override
    @PostMapping
    public ResponseEntity<Response<EstadoDocumentDTO>> save(@RequestBody Request<EstadoDocumentDTO> input,
                                                            HttpServletRequest request) throws GlobalException {
        return MongoBaseCreateController.super.save(input, request);
    }
}
