/*
 * Adds POST /expediente-electronico/formato, which saves an ExpedienteElectronicoDTO through the
 * default save of MongoBaseCreateController using ExpedienteElectronicoFormatoCreateService
 * instead of the plain create service. It shares its class-level path with
 * ExpedienteElectronicoCreateController, and the two coexist only because their method paths
 * differ. The request is printed to standard output before delegation.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.services.creates.ExpedienteElectronicoFormatoCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/expediente-electronico")
public class ExpedienteElectronicoFormatoCreateController implements MongoBaseCreateController<ExpedienteElectronicoDTO, ExpedienteElectronico> {
    /**
     * Field injection fills this after construction; the public setter below can overwrite it with
     * another instance.
     */
    @Autowired
    private ExpedienteElectronicoFormatoCreateService expedienteElectronicoFormatoCreateService;

    @Override
    public MongoCreateService<ExpedienteElectronicoDTO, ExpedienteElectronico> getService() {
        return expedienteElectronicoFormatoCreateService;
    }

    @Override
    @PostMapping("/formato")
    public ResponseEntity<Response<ExpedienteElectronicoDTO>> save(@RequestBody Request<ExpedienteElectronicoDTO> input, HttpServletRequest request) throws GlobalException {
        System.out.println("Request:"+input);
        return MongoBaseCreateController.super.save(input, request);
    }

    /**
     * Stores the ExpedienteElectronicoFormatoCreateService that getService returns, replacing any
     * field-injected instance.
     */
    public void setExpedienteElectronicoCreateService(ExpedienteElectronicoFormatoCreateService expedienteElectronicoFormatoCreateService) {
        this.expedienteElectronicoFormatoCreateService = expedienteElectronicoFormatoCreateService;
    }
}
