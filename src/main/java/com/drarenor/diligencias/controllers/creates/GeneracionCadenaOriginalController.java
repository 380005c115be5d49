/*
 * Exposes a POST endpoint at /generacion-cadena that passes the data payload of the request body
 * to the injected service's generacion method. It wraps the resulting GeneracionCadenaOriginalDTO
 * in a Response envelope marked as a create and returns it with HTTP 200.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.diligencias.dtos.GeneracionCadenaOriginalDTO;
import com.drarenor.diligencias.services.creates.GeneracionCadenaOriginalService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/generacion-cadena")
public class GeneracionCadenaOriginalController {

    private GeneracionCadenaOriginalService generacionCadenaOriginalService;

    /**
     * The service arrives by setter injection rather than through the constructor, so the field is
     * null until Spring calls this method. An instance built by hand without calling it throws
     * NullPointerException in generar.
     */
    @Autowired
    public void setGeneracionCadenaOriginalService(GeneracionCadenaOriginalService generacionCadenaOriginalService) {
        this.generacionCadenaOriginalService = generacionCadenaOriginalService;
    }

    @PostMapping
    public ResponseEntity<Response<GeneracionCadenaOriginalDTO>> generar(@RequestBody Request<GeneracionCadenaOriginalDTO> input, HttpServletRequest request) throws GlobalException {
        // The service receives and returns the same DTO class, and a GlobalException it throws
        // propagates unchanged to the caller.
        GeneracionCadenaOriginalDTO cadena = generacionCadenaOriginalService.generacion(input.getData());
        Response<GeneracionCadenaOriginalDTO> response = new Response<>(SuccessResponseEnum.CREATE, cadena, "NA");
        // Like the folio endpoint, this answers 200 OK rather than 201 despite the CREATE marker.
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}
