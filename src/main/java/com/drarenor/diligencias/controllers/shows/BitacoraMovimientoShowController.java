/*
 * Serves read-only HTTP GET lookups of movement-log records through BitacoraMovimientoShowService:
 * one by record id, and one returning the latest entry for a business identifier. Both handlers
 * call the service, wrap its result in a Response tagged SuccessResponseEnum.SHOW with the literal
 * "NA" as third argument, and answer 200. A GlobalException from the service propagates out
 * instead. getService hands the same service to the MongoBaseShowController contract.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.services.shows.BitacoraMovimientoShowService;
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
@RequestMapping("/bitacora-movimiento/show")
public class BitacoraMovimientoShowController implements MongoBaseShowController<BitacoraMovimientoDTO, String, BitacoraMovimiento> {
    private BitacoraMovimientoShowService bitacoraMovimientoShowService;

    /**
     * Spring calls this setter after the constructor has already assigned the field, so the
     * setter's argument is the value that stays in use.
     */
    @Autowired
    public void setBitacoraMovimientoShowService(BitacoraMovimientoShowService bitacoraMovimientoShowService) {
        this.bitacoraMovimientoShowService = bitacoraMovimientoShowService;
    }

    @Autowired
    public BitacoraMovimientoShowController(BitacoraMovimientoShowService bitacoraMovimientoShowService) {
        this.bitacoraMovimientoShowService = bitacoraMovimientoShowService;
    }

    @Override
    public MongoShowService<BitacoraMovimientoDTO, String, BitacoraMovimiento> getService() {
        return bitacoraMovimientoShowService;
    }

    @GetMapping("/{id}")
    public ResponseEntity<Response<BitacoraMovimientoDTO>> showExpedienteElectronico(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        // A null result from the service is still sent with status 200 and null data; only a
        // thrown GlobalException changes the outcome.
        BitacoraMovimientoDTO bitacoraMovimientoDTO = bitacoraMovimientoShowService.findById(id);
        Response<BitacoraMovimientoDTO> response = new Response<>(
                SuccessResponseEnum.SHOW,
                bitacoraMovimientoDTO,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping("/estado/{idNegocio}")
    public ResponseEntity<Response<Object>> showEstadoBitacoraMovimiento(@PathVariable String idNegocio, HttpServletRequest request) throws GlobalException {
        // The result is typed as Object, so whatever shape the service returns is serialized
        // unchanged. For example, GET /bitacora-movimiento/show/estado/ABC passes "ABC" as
        // idNegocio.
        Object ultimaBitacora = bitacoraMovimientoShowService.findLastBitacoraByFolio(idNegocio);
        Response<Object> response = new Response<>(
            SuccessResponseEnum.SHOW,
            ultimaBitacora,
            "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
