/*
 * Maps PUT /bitacora-movimiento-update to the default save that MongoBaseUpdateController
 * provides, with BitacoraMovimientoUpdateService as the service behind it. The override only binds
 * the HTTP mapping and the request body. The saving itself is done by the interface's default
 * method, reached through getService.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.mappers.BitacoraMovimientoMapperService;
import com.drarenor.diligencias.repositories.BitacoraMovimientoRepository;
import com.drarenor.diligencias.services.updates.BitacoraMovimientoUpdateService;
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
@RequestMapping(value = "/bitacora-movimiento-update")
public class BitacoraMovimientoUpdateController implements MongoBaseUpdateController <BitacoraMovimientoDTO, BitacoraMovimiento> {

    private BitacoraMovimientoMapperService bitacoraMovimientoMapperService;

    private BitacoraMovimientoRepository bitacoraMovimientoRepository;

    /**
     * The only field set by the constructor. getService returns it typed as MongoUpdateService for
     * BitacoraMovimientoDTO and BitacoraMovimiento.
     */
    private BitacoraMovimientoUpdateService bitacoraMovimientoUpdateService;

    @Autowired
    public BitacoraMovimientoUpdateController(BitacoraMovimientoUpdateService bitacoraMovimientoUpdateService) {
        this.bitacoraMovimientoUpdateService = bitacoraMovimientoUpdateService;
    }

    @Override
    public MongoUpdateService<BitacoraMovimientoDTO, BitacoraMovimiento> getService() {
        return this.bitacoraMovimientoUpdateService;
    }

    @Override
    @PutMapping
    public ResponseEntity<Response<BitacoraMovimientoDTO>> save(@RequestBody Request<BitacoraMovimientoDTO> input, HttpServletRequest request) throws GlobalException {
        // Calls the interface's default save explicitly with the same body and servlet request, so
        // the response is whatever that default method builds.
        return MongoBaseUpdateController.super.save(input, request);
    }
}
