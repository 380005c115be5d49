/*
 * Answers over GET whether a victim record can be created for a given case and configuration id,
 * by asking the injected validation service and returning its Boolean answer. The answer is
 * wrapped in a Response with the SHOW code, and the service must be injected before any request is
 * handled.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.diligencias.services.custom.ValidacionExpedienteVictimas;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * Controlador que contiene los servicios web de consulta para diferentes criterios de
 * búsqueda para Expediente Víctima
 * </p>
 */
@RestController
@RequestMapping("/expediente/victimas")
public class ExpedienteVictimaShowController {
    /**
     * Stays null until Spring calls the setter below.
     */
    private ValidacionExpedienteVictimas validacionExpedienteVictimas;

    @Autowired
    public void setValidacionExpedienteVictimas(ValidacionExpedienteVictimas validacionExpedienteVictimas) {
        this.validacionExpedienteVictimas = validacionExpedienteVictimas;
    }

    /**
     * Servicio que valida si se puede crear un expediente de víctima
     * @param idExpediente
     * @param idDiligenciaConfig
     * @param request
     * @return
     * @throws GlobalException
     */
    @GetMapping("/{idExpediente}/{idDiligenciaConfig}")
    public ResponseEntity<Response<Boolean>> showAdicionalData(@PathVariable Long idExpediente,
                                                               @PathVariable String idDiligenciaConfig,
                                                               HttpServletRequest request) throws GlobalException{
        // A non-numeric idExpediente fails binding before this line, while idDiligenciaConfig
        // passes as raw text; a GlobalException from the service propagates unchanged.
        Boolean puedeCrear = validacionExpedienteVictimas.canCreateExpedienteVictima(idExpediente, idDiligenciaConfig);
        Response<Boolean> response = new Response<>(SuccessResponseEnum.SHOW,puedeCrear,"NA");
        // A false answer still returns status 200, since it is a valid result and not an error.
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}
