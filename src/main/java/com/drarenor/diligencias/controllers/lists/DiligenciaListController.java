/*
 * Answers read-only queries about diligencias over GET under /diligencia: a full list through
 * MongoBaseListController's default, plus lookups by expediente, interviniente, folio, oficio
 * number and diligencia name, and a validation keyed by collaboration id. Each custom endpoint
 * calls one DiligenciaListService method with its path or query values. The result is wrapped in a
 * Response with the fixed id NA and HTTP 200.
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoListService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("diligencia")
public class DiligenciaListController implements MongoBaseListController<DiligenciaDto, Diligencia> {
    /**
     * Constructor-injected. It is returned by getService() and called directly by every custom
     * endpoint below.
     */
    private DiligenciaListService diligenciaListService;

    @Autowired
    public DiligenciaListController(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    @Override
    public MongoListService<DiligenciaDto, Diligencia> getService() {
        return diligenciaListService;
    }

    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> list(HttpServletRequest request) throws GlobalException {
        return MongoBaseListController.super.list(request);
    }

    /**
     * idColaboracion must parse as a Long, or Spring rejects the request before this runs. The
     * response is built with raw Response and ResponseEntity types, so the payload is whatever
     * validaEnvio returns.
     */
    @GetMapping("/validar-envio/{idColaboracion}/list")
    public ResponseEntity<Response<Boolean>> validaEnvio(@PathVariable Long idColaboracion, HttpServletRequest request) throws GlobalException {
        Response<List<Boolean>> response = new Response(SuccessResponseEnum.LIST,
                diligenciaListService.validaEnvio(idColaboracion), "NA");
        return new ResponseEntity(response, HttpStatus.OK);
    }

    /**
     * numOficio is a required query parameter, for example
     * /diligencia/diligencias-externas/?numOficio=123. The trailing slash is part of the mapped
     * path. The value is passed as the argument of findDiligenciaExternaByFolio.
     */
    @GetMapping("/diligencias-externas/")
    public ResponseEntity<Response<Boolean>> findDiligenciasExternasByNumOficio(@RequestParam String numOficio, HttpServletRequest request) throws GlobalException {
        Response<List<Boolean>> response = new Response(SuccessResponseEnum.LIST,
                diligenciaListService.findDiligenciaExternaByFolio(numOficio), "NA");
        return new ResponseEntity(response, HttpStatus.OK);
    }

    /**
     * Takes a numeric expediente id and a string diligencia id from the path. The extra segment
     * keeps this route distinct from /by-expediente-id/{idExpediente}/list:
     * /by-expediente-id/7/abc/list lands here, while /by-expediente-id/7/list goes to the next
     * method.
     */
    @GetMapping("/by-expediente-id/{idExpediente}/{idDiligencia}/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> listDiligenciasByIdExpediente(@PathVariable Long idExpediente,
                                                                   @PathVariable String idDiligencia,
                                                                   HttpServletRequest request) throws GlobalException{
        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.LIST,
                diligenciaListService.listDiligenciasByIdExpediente(idExpediente,idDiligencia), "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
    /**
     * Spring maps by the annotations, not by method name, so the two listByIdExpediente overloads
     * are separate endpoints. This one passes only the expediente id to diligenciasByIdExpediente.
     */
    @GetMapping("/by-expediente-id/{idExpediente}/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> listByIdExpediente(
            @PathVariable Long idExpediente
    ) throws GlobalException {
        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.LIST,
                diligenciaListService.diligenciasByIdExpediente(idExpediente), "NA");
        return new ResponseEntity<>(response,HttpStatus.OK);
    }

    /**
     * Both ids are Long path segments, so a non-numeric value is rejected with a client error
     * before the service is called.
     */
    @GetMapping("/expediente/{idExpediente}/interviniente/{idInterviniente}/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> listByIdExpediente(
            @PathVariable Long idExpediente, @PathVariable Long idInterviniente
    ) throws GlobalException {
        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.LIST,
                diligenciaListService.diligenciasByIdExpedienteAndIdInterviniente(idExpediente, idInterviniente), "NA");
        return new ResponseEntity<>(response,HttpStatus.OK);
    }

    /**
     * Passes the expediente id and the diligencia name from the path straight to the service
     * method of the same name.
     */
    @GetMapping("/by-expediente-id-nombre/{idExpediente}/{nombreDiligencia}/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> findByExpedienteIdAndActivoTrueAndNombreDiligencia(
            @PathVariable Long idExpediente,
            @PathVariable String nombreDiligencia
    ) throws GlobalException {
        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.LIST,
                diligenciaListService.findByExpedienteIdAndActivoTrueAndNombreDiligencia(idExpediente, nombreDiligencia), "NA");
        return new ResponseEntity<>(response,HttpStatus.OK);
    }

    /**
     * Returns a list of diligencias but labels the response SHOW, not LIST.
     */
    @GetMapping("/diligencias-by-folio/{idFolio}")
    public ResponseEntity<Response<List<DiligenciaDto>>> showByListFolio(@PathVariable String idFolio, HttpServletRequest request) throws GlobalException {
        List<DiligenciaDto> diligencias = diligenciaListService.diligenciasByFolio(idFolio);

        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.SHOW, diligencias, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Spring converts the path variable to a List<Long> by splitting on commas. For example,
     * /finalizadas/by-expediente-id/5,7/list passes [5, 7] to the service, and a single id gives a
     * one-element list.
     */
    @GetMapping("/finalizadas/by-expediente-id/{idExpediente}/list")
    public ResponseEntity<Response<List<DiligenciaDto>>> diligenciasFinalizadasByIdExpediente(
            @PathVariable List<Long> idExpediente
    ) throws GlobalException {
        Response<List<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.LIST,
                diligenciaListService.diligenciasFinalizadasByIdExpediente(idExpediente), "NA");
        return new ResponseEntity<>(response,HttpStatus.OK);
    }
}
