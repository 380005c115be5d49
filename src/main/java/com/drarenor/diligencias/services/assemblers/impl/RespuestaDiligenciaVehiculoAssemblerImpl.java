/*
 * Handles an IO reply that refers to an existing diligencia. convertToDTO loads that diligencia
 * using the message's "idDiligencia" entry. procesar attaches the reply message to it, loads its
 * configuration through idDiligenciaConfig, and runs the configured events for the RESPONSE_IO
 * phase. The bean is registered under the explicit name "RespuestaDiligenciaVehiculo". Callers
 * pass the result of convertToDTO, together with the same message, into procesar.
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

@Service("RespuestaDiligenciaVehiculo")
public class RespuestaDiligenciaVehiculoAssemblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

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
        // The "idDiligencia" value is cast to String, so a value of any other type fails with
        // ClassCastException before the lookup.
        return this.diligenciaShowService.findById((String) input.getMensaje().get("idDiligencia"));

    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // The event engine receives only the DTO and its configuration, so the reply must be
        // stored on the DTO first for events to reach it.
        input.setMensajeIoDTO(mensaje);
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.RESPONSE_IO);
        // Every call returns null, so this handler never produces a reply message.
        return null;
    }
}
