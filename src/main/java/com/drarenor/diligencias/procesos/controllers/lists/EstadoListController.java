/*
 * Exposes GET /estado/list, returning the state records produced through MongoBaseListController's
 * default list, with EstadoDocumentListService supplied by getService(). It shares the /estado
 * base path with the create controller; the two stay apart because this one answers GET /list and
 * that one POST at the root.
 */
package com.drarenor.diligencias.procesos.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.EstadoDocumentListService;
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
@RequestMapping("/estado")
public class EstadoListController implements MongoBaseListController<EstadoDocumentDTO, EstadoDocument> {
    private EstadoDocumentListService estadoDocumentListService;

    @Autowired
    public void setEstadoDocumentListService(EstadoDocumentListService estadoDocumentListService) {
        this.estadoDocumentListService = estadoDocumentListService;
    }

    @Override
    public MongoListService<EstadoDocumentDTO, EstadoDocument> getService() {
        return estadoDocumentListService;
    }

    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<EstadoDocumentDTO>>> list(HttpServletRequest request) throws GlobalException {
        return MongoBaseListController.super.list(request);
    }
}
