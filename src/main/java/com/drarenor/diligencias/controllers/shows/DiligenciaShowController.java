/*
 * Answers GET requests about diligencia records under /diligencia/show, handing every lookup to
 * DiligenciaShowService. The routes cover lookup by id through the interface's default show,
 * additional data by id, lookup by folio, lookup by an expediente/interviniente/config triple, and
 * the creator's user data by folio. Each custom handler wraps the service result in a Response
 * with SuccessResponseEnum.SHOW and "NA" and returns 200. Exceptions from the service skip the
 * wrapping and propagate. The main service arrives through the constructor, while
 * TareaDocumentShowService is set afterwards by a setter.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.OptionString;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia/show")
public class DiligenciaShowController implements MongoBaseShowController<DiligenciaDto, String, Diligencia> {

    /**
     * Set once by the constructor and returned by getService, so the inherited show and the custom
     * handlers share the same service instance.
     */
    private DiligenciaShowService diligenciaShowService;
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public DiligenciaShowController(
            DiligenciaShowService diligenciaShowService
    ) {
        this.diligenciaShowService = diligenciaShowService;
    }

    /**
     * Runs after construction, so this field is null between constructor and setter injection.
     */
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public MongoShowService<DiligenciaDto, String, Diligencia> getService() {
        return diligenciaShowService;
    }

    @GetMapping("/{id}")
    @Override
    public ResponseEntity<Response<DiligenciaDto>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        return MongoBaseShowController.super.show(id, request);
    }

    @GetMapping("/adicional-data/{id}")
    public ResponseEntity<Response<DiligenciaDto>> showAdicionalData(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        // The map's keys and values come straight from the service and are serialized as given, so
        // that method decides the JSON shape of this endpoint.
        Map<String, Object> data = diligenciaShowService.showAdicionalData(id);
        Response<Map<String, Object>> response = new Response<>(
                SuccessResponseEnum.SHOW,
                data,
                "NA"
        );
        // The body is a map, not a DiligenciaDto, so the entity is built raw
        return new ResponseEntity(response, HttpStatus.OK);
    }

    @GetMapping("/folio/{folio}")
    public ResponseEntity<Response<DiligenciaDto>> showByFolio(@PathVariable String folio, HttpServletRequest request) throws GlobalException {
        // Unlike the id route, the path value here is a folio handed to showByFolio. A null result
        // is still answered with 200.
        DiligenciaDto diligenciaDto = diligenciaShowService.showByFolio(folio);
        Response<DiligenciaDto> response = new Response<>(
                SuccessResponseEnum.SHOW,
                diligenciaDto,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
    /**
     * Spring converts the first two path segments to Long before the call. For example,
     * /expediente/12/interviniente/7/diligenciaConfig/abc gives 12L, 7L and "abc". A non-numeric
     * segment fails conversion, and the method is never entered.
     */
    @GetMapping("/expediente/{idExpediente}/interviniente/{idInterviniente}/diligenciaConfig/{idDiligenciaConfig}")
    public ResponseEntity<Response<DiligenciaDto>> showByIdExpedientesAndIdIntervinienteAndIdDiligenciaConfig(
            @PathVariable Long idExpediente, @PathVariable Long idInterviniente, @PathVariable String idDiligenciaConfig, HttpServletRequest request
    ) throws GlobalException {
        DiligenciaDto diligenciaDto = diligenciaShowService
                .showByIdExpedientesAndIdIntervinienteAndIdDiligenciaConfig(idExpediente, idInterviniente, idDiligenciaConfig);
        Response<DiligenciaDto> response = new Response<>(
                SuccessResponseEnum.SHOW,
                diligenciaDto,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping("/datos-usuario-creacion/by-folio/{folio}")
    public ResponseEntity<Response<List<OptionString>>> showDatosUsuarioCreador(
            @PathVariable String folio, HttpServletRequest request
    ) throws GlobalException {
        // An empty list is still wrapped and returned with 200, so callers must check the data
        // rather than the status to detect that there is no creator data.
        List<OptionString> datosUsuario = diligenciaShowService.datosUsuarioCreacion(folio);
        Response<List<OptionString>> response = new Response<>(
                SuccessResponseEnum.SHOW,
                datosUsuario,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
