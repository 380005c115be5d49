/*
 * Exposes an endpoint at /adicional-data-diligencia that takes a free-form map of form data for a
 * diligencia and passes it to AdicionalFormDataDiligenciaUpdateService.saveDinamic. The POST and
 * PUT handlers run the same steps. Each stores the payload and id as servlet request attributes,
 * saves the map through the service, and wraps the returned map in an UPDATE response with status
 * 200 that echoes the id the client sent.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.updates.AdicionalFormDataDiligenciaUpdateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/adicional-data-diligencia")
public class AdicionalFormDataDiligenciaController implements MongoBaseUpdateController<DiligenciaDto, Diligencia> {

    /**
     * Set only by the constructor. getService hands it back typed as the generic
     * MongoUpdateService, which is how the class meets the MongoBaseUpdateController contract.
     */
    private AdicionalFormDataDiligenciaUpdateService adicionalFormDataDiligenciaUpdateService;

    public MongoUpdateService<DiligenciaDto, Diligencia> getService() {
        return this.adicionalFormDataDiligenciaUpdateService;
    }

    @Autowired
    public AdicionalFormDataDiligenciaController(AdicionalFormDataDiligenciaUpdateService adicionalFormDataDiligenciaUpdateService) {
        this.adicionalFormDataDiligenciaUpdateService = adicionalFormDataDiligenciaUpdateService;
    }

    @PostMapping
    public ResponseEntity<Response<Map<String, Object>>> saveDinamic(@RequestBody Request<Map<String,Object>> input, HttpServletRequest request) throws GlobalException {
        // The raw map and client id are copied onto the servlet request so other code handling
        // this same request can read them. Because this runs before the save, both attributes are
        // already set even when saveDinamic throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        Map<String, Object> data = adicionalFormDataDiligenciaUpdateService.saveDinamic(input.getData());

        // The response id comes from the incoming Request, not from anything the save returned.
        Response<Map<String, Object>> response = new Response<>(SuccessResponseEnum.UPDATE, data, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping
    public ResponseEntity<Response<Map<String, Object>>> updateDinamic(@RequestBody Request<Map<String,Object>> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        // The PUT calls saveDinamic exactly as the POST does, so both verbs lead to the same
        // service behaviour and the same UPDATE response.
        Map<String, Object> data = adicionalFormDataDiligenciaUpdateService.saveDinamic(input.getData());

        Response<Map<String, Object>> response = new Response<>(SuccessResponseEnum.UPDATE, data, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
