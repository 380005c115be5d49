/*
 * Exposes PUT /tarea-delete to remove a task, taking the whole TareaDocumentDTO in a Request body
 * rather than a bare id. The handler passes that DTO to TareaDocumentDeleteService.deleteById and
 * wraps the DTO it gets back in a DELETE response.
 */
package com.drarenor.diligencias.procesos.controllers.deletes;

import com.drarenor.controllers.mongo.MongoBaseDeleteController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.delete.TareaDocumentDeleteService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoDeleteService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tarea-delete")
public class TareaDeleteController implements MongoBaseDeleteController<TareaDocumentDTO, String, TareaDocument>{

    private TareaDocumentDeleteService tareaDocumentDeleteService;

    @Autowired
    public void setTareaDocumentDeleteService(TareaDocumentDeleteService tareaDocumentDeleteService) {
        this.tareaDocumentDeleteService = tareaDocumentDeleteService;
    }

    @Override
    public MongoDeleteService<TareaDocumentDTO, String, TareaDocument> getService() {
        return tareaDocumentDeleteService;
    }

    @PutMapping
    public ResponseEntity<Response<TareaDocumentDTO>> delete(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        // deleteById is given the DTO itself, not an id pulled out of it; the returned DTO becomes
        // the response payload.
        TareaDocumentDTO dto = this.tareaDocumentDeleteService.deleteById(input.getData());
        // The response id is the fixed text NA because the input wrapper's id is never read here.
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.DELETE, dto, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}
