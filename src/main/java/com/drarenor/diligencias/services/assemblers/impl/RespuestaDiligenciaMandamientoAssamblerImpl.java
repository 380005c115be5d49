/*
 * Handles an IO response about an existing mandamiento diligencia. convertToDTO loads that
 * diligencia by the message's idDiligencia. procesar attaches the message to it and runs only the
 * events engine, in the RESPONSE_IO phase, with the diligencia's stored config. No rules are run
 * and nothing is saved here.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaExchangeAssambler;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.FaseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("RespuestaDiligenciaMandamiento")
public class RespuestaDiligenciaMandamientoAssamblerImpl
        implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {
    private DiligenciaShowService diligenciaShowService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;
    private DiligenciaConfigShowService diligenciaConfigShowService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) throws GlobalException {
        // The diligencia comes from storage, so procesar works on its persisted fields rather than
        // on values built from the message.
        return this.diligenciaShowService.findById((String) input.getMensaje().get("idDiligencia"));
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        input.setMensajeIoDTO(mensaje);
        // The config is found with findByIdConfig on the diligencia's own config id. procesar
        // returns null rather than a message, so callers get no reply object.
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
        eventBusinessEngineService.executeEvents(input, config, FaseEnum.RESPONSE_IO);
        return null;
    }
}
