/*
 * Supplies the injected services that the PoderJudicialRespuestaAssambler contract asks for
 * through its getters, plus the two hooks that differ per message type. fillAditionalData adds
 * nothing for judicial-order responses. fillAsociadaRespuesta marks the diligencia as associated
 * and not a response, the same flags the other IO assemblers set.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.PoderJudicialRespuestaAssambler;
import com.drarenor.diligencias.services.creates.DiligenciaIoCreateService;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OrdenJudicialRespuesta")
public class OrdenJudicialRespuestaAssamblerImpl implements PoderJudicialRespuestaAssambler<MensajeIoDTO, DiligenciaDto> {

    /**
     * Field injection: each getter below returns null until Spring has populated these fields.
     */
    @Autowired
    private DiligenciaConfigShowService diligenciaConfigShowService;
    @Autowired
    private DiligenciaIoCreateService diligenciaIoCreateService;
    @Autowired
    private DiligenciaIoUpdateService diligenciaIoUpdateService;
    @Autowired
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    private SeagedContentFeingService seagedContentFeingService;

    @Override
    public DiligenciaConfigShowService getDiligenciaConfigShowService() {
        return diligenciaConfigShowService;
    }

    @Override
    public DiligenciaIoCreateService getDiligenciaIoCreateService() {
        return diligenciaIoCreateService;
    }

    @Override
    public DiligenciaIoUpdateService getDiligenciaIoUpdateService() {
        return diligenciaIoUpdateService;
    }

    @Override
    public DiligenciaShowService getDiligenciaShowService() {
        return diligenciaShowService;
    }

    @Override
    public SeagedContentFeingService getSeagedContentFeingService() {
        return seagedContentFeingService;
    }

    /**
     * No extra data is copied from the message for this type; both arguments are left unchanged.
     */
    @Override
    public void fillAditionalData(DiligenciaDto dDTO, MensajeIoDTO mDTO) {

    }

    @Override
    public void fillAsociadaRespuesta(DiligenciaDto dDTO) {
        // Associated and not a response, which matches the flags set by the exchange assemblers.
        dDTO.setEsDiligenciaAsociada(true);
        dDTO.setEsDiligenciaRespuesta(false);
    }
}
