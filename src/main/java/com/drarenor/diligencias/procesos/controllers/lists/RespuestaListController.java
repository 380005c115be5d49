/*
 * Exposes GET /respuesta/list, returning the response records produced through
 * MongoBaseListController's default list, with RespuestaDocumentListService supplied by
 * getService(). It shares /respuesta with the create controller, which maps only POST at the root,
 * so the handlers do not overlap.
 */
package com.drarenor.diligencias.procesos.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.RespuestaDocumentListService;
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
@RequestMapping("/respuesta")
public class RespuestaListController implements MongoBaseListController<RespuestaDocumentDTO, RespuestaDocument> {
    private RespuestaDocumentListService respuestaDocumentListService;

    @Autowired
    public void setRespuestaDocumentListService(RespuestaDocumentListService respuestaDocumentListService) {
        this.respuestaDocumentListService = respuestaDocumentListService;
    }

    @Override
    public MongoListService<RespuestaDocumentDTO, RespuestaDocument> getService() {
        return respuestaDocumentListService;
    }

    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<RespuestaDocumentDTO>>> list(HttpServletRequest request) throws GlobalException {
        return MongoBaseListController.super.list(request);
    }
}
