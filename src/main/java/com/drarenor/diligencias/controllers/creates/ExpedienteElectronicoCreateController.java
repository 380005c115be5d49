/*
 * Creates ExpedienteElectronico records under /expediente-electronico: a plain POST saves one DTO
 * through the default save of MongoBaseCreateController, and POST /many hands a whole list to the
 * service's saveMany and returns the list it gives back. Both endpoints print the incoming request
 * to standard output first. The service is field-injected, and a public setter lets code outside
 * Spring replace it.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.services.creates.ExpedienteElectronicoCreateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ExpedienteElectronicoFormatoCreateController uses the same class-level path, so a new endpoint
 * here must not repeat an HTTP method and path already mapped there, such as POST /formato, or
 * Spring reports an ambiguous mapping at startup.
 */
@RestController
@RequestMapping("/expediente-electronico")
public class ExpedienteElectronicoCreateController implements MongoBaseCreateController<ExpedienteElectronicoDTO, ExpedienteElectronico> {
    @Autowired
    private ExpedienteElectronicoCreateService expedienteElectronicoCreateService;

    @Override
    public MongoCreateService<ExpedienteElectronicoDTO, ExpedienteElectronico> getService() {
        return expedienteElectronicoCreateService;
    }

    @Override
    @PostMapping
    public ResponseEntity<Response<ExpedienteElectronicoDTO>> save(@RequestBody Request<ExpedienteElectronicoDTO> input, HttpServletRequest request) throws GlobalException {
        System.out.println("Request:"+input);
        return MongoBaseCreateController.super.save(input, request);
    }

    /**
     * The whole list is passed to the service in one call rather than through the default single
     * save, and the response wraps the returned list with CREATE, "NA" and status 200.
     */
    @PostMapping("/many")
    public ResponseEntity<Response<List<ExpedienteElectronicoDTO>>> saveMany(@RequestBody Request<List<ExpedienteElectronicoDTO>> input, HttpServletRequest request) throws GlobalException{
        System.out.println("Request:" + input);
        List<ExpedienteElectronicoDTO> expedientesElectronicos = expedienteElectronicoCreateService.saveMany(input.getData());
        Response<List<ExpedienteElectronicoDTO>> responseEntity = new Response<>(SuccessResponseEnum.CREATE, expedientesElectronicos, "NA");

        return new ResponseEntity<>(responseEntity, HttpStatus.OK);
    }

    public void setExpedienteElectronicoCreateService(ExpedienteElectronicoCreateService expedienteElectronicoCreateService) {
        this.expedienteElectronicoCreateService = expedienteElectronicoCreateService;
    }
}
