/*
 * Serves Tarea reads under /tarea. GET /{id} goes through the interface's default show. Three
 * extra GET endpoints each take an idNegocio path segment, call one lookup method on
 * TareaDocumentShowService and wrap the returned DTO themselves. Every endpoint relies on the
 * service that Spring injects through the setter.
 */
package com.drarenor.diligencias.procesos.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tarea")
public class TareaShowController implements MongoBaseShowController<TareaDocumentDTO, String, TareaDocument> {

    /**
     * Used both by getService and by the three custom endpoints, so all of them see the same
     * injected instance.
     */
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public MongoShowService<TareaDocumentDTO, String, TareaDocument> getService() {
        // Raw cast with no compile-time generic check. It fails with ClassCastException at runtime
        // if the bean is not a MongoShowService.
        return (MongoShowService) this.tareaDocumentShowService;
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<Response<TareaDocumentDTO>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        // Re-declared only to carry @GetMapping. The behaviour belongs to MongoBaseShowController.
        return MongoBaseShowController.super.show(id, request);
    }

    /**
     * Maps /tarea/negocio-diligencia/{idNegocio}, which matches a single path segment. A request
     * to /tarea/negocio-diligencia/respuesta therefore lands here with idNegocio equal to
     * "respuesta", while /negocio-diligencia/respuesta/x goes to the next endpoint.
     */
    @GetMapping(value = "/negocio-diligencia/{idNegocio}")
    public ResponseEntity<Response<TareaDocumentDTO>> showByIdNegocio(@PathVariable String idNegocio, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = this.tareaDocumentShowService.findByIdNegocio(idNegocio);
        // Builds the same envelope as the other custom endpoints: SuccessResponseEnum.SHOW, the
        // DTO and the literal "NA". The status is 200 whatever the service returned, including
        // null. A GlobalException from the service propagates instead.
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.SHOW, tareaDTO, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping(value = "/negocio-diligencia/respuesta/{idNegocio}")
    public ResponseEntity<Response<TareaDocumentDTO>> showByRespuestaIdNegocio(@PathVariable String idNegocio, HttpServletRequest request) throws GlobalException {
        // Uses a different service lookup than showByIdNegocio for the same kind of key, and both
        // return a TareaDocumentDTO.
        TareaDocumentDTO tareaDTO = this.tareaDocumentShowService.findByIdNegocioRespuesta(idNegocio);
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.SHOW, tareaDTO, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping(value = "/diligencia-padre/by-tarea-hija/{idNegocio}")
    public ResponseEntity<Response<TareaDocumentDTO>> findTareaPadreByTareaHijaIdNegocio(@PathVariable String idNegocio, HttpServletRequest request) throws GlobalException{
        // The service maps the child task's idNegocio to its parent task, and the response is
        // wrapped exactly like the two endpoints above.
        TareaDocumentDTO tareaDTO = this.tareaDocumentShowService.findTareaPadreByTareaHijaIdNegocio(idNegocio);
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.SHOW, tareaDTO, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
