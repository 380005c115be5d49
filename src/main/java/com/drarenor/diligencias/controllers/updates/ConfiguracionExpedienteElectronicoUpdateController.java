/*
 * Binds PUT /configuracion-expediente-electronico-update to the default save from
 * MongoBaseUpdateController for ConfiguracionExpedienteElectronico documents.
 * ConfiguracionExpedienteElectronicoUpdateService is the service that getService exposes to the
 * interface.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.services.updates.ConfiguracionExpedienteElectronicoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/configuracion-expediente-electronico-update")
public class ConfiguracionExpedienteElectronicoUpdateController implements MongoBaseUpdateController
            <ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> {
    /**
     * Field injection: Spring fills this after the object is built, so it is null during
     * construction and has no setter for manual wiring.
     */
    @Autowired
    private ConfiguracionExpedienteElectronicoUpdateService configuracionExpedienteElectronicoUpdateService;

    @Override
    public MongoUpdateService<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> getService(){
        return this.configuracionExpedienteElectronicoUpdateService;
    }


    @Override
    @PutMapping
    public ResponseEntity<Response<ConfiguracionExpedienteElectronicoDTO>> save(
            @RequestBody Request<ConfiguracionExpedienteElectronicoDTO> input, HttpServletRequest request) throws GlobalException {
        // Forwards unchanged to the interface default; the override exists so the handler carries
        // the PutMapping and RequestBody binding.
        return MongoBaseUpdateController.super.save(input, request);
    }

}
