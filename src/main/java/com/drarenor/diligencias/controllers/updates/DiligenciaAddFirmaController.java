/*
 * Adds an electronic signature to an existing diligencia through PUT
 * /diligencia-add-firma-electronica/{idDiligencia}. The path id names the diligencia, and the
 * request body carries a FirmaElectronica. Both go to
 * DiligenciaAddFirmaService.updateFirmasDiligencia, and the DiligenciaDto it returns is sent back
 * inside a Response.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.diligencias.services.updates.DiligenciaAddFirmaService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/diligencia-add-firma-electronica")
public class DiligenciaAddFirmaController implements MongoBaseUpdateController<DiligenciaDto, Diligencia> {

    /**
     * Injected through the constructor and used both as the generic service for getService and
     * directly for the signature update.
     */
    private DiligenciaAddFirmaService diligenciaAddFirmaService;

    @Autowired
    public DiligenciaAddFirmaController(DiligenciaAddFirmaService diligenciaAddFirmaService) {
        this.diligenciaAddFirmaService = diligenciaAddFirmaService;
    }

    @Override
    public MongoUpdateService<DiligenciaDto, Diligencia> getService() {
        return this.diligenciaAddFirmaService;
    }

    /**
     * The target diligencia is chosen only by the path segment; any id inside the request body is
     * not read here.
     */
    @PutMapping(value = "/{idDiligencia}")
    public ResponseEntity<Response<DiligenciaDto>> updateFirmaElectronica(@PathVariable("idDiligencia") String idDiligencia, @RequestBody Request<FirmaElectronica> input, HttpServletRequest request) throws GlobalException {

        // Only the FirmaElectronica payload is passed on, alongside the path id. Whatever
        // exception the service raises reaches the caller as a GlobalException.
        DiligenciaDto diligenciaDTO = diligenciaAddFirmaService.updateFirmasDiligencia(idDiligencia, input.getData());

        // The response uses the CREATE success type and the fixed id "NA" rather than an id taken
        // from the request, while the HTTP status is 200.
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.CREATE, diligenciaDTO, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
