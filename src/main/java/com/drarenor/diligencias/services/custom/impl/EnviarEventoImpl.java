/*
 * Forwards diligencia events to the events microservice through a Feign client. Each write
 * operation wraps the EventoDTO in a Request, calls the matching client method, passes the reply
 * through getFeignData and logs it. The three write methods are @Async, so callers do not wait for
 * the reply. showByIdDiligencia runs synchronously and returns its result. The client is injected
 * by setter and must be set before any call.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.services.custom.EnviarEvento;
import com.drarenor.diligencias.services.feign.SeagedCalendarioEventoFeignService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Servicio para enviar los requests al microservicio de eventos
 */
@Service
public class EnviarEventoImpl implements EnviarEvento {

    private SeagedCalendarioEventoFeignService eventoFeignService;

    @Autowired
    public void setEventoFeignService(SeagedCalendarioEventoFeignService eventoFeignService) {
        this.eventoFeignService = eventoFeignService;
    }

    /**
     * Runs on a Spring async executor only when invoked through the bean proxy. Because it returns
     * void, a GlobalException raised here goes to Spring's async exception handler rather than
     * back to the caller.
     */
    @Override
    @Async
    public void eventoEnviarPut(EventoDTO eventoDTO) throws GlobalException {
        Request<EventoDTO> request = new Request<>();
        request.setData(eventoDTO);
        EventoDTO respuesta = getFeignData(eventoFeignService.put(request));
        getLogger().info(respuesta.toString());
    }

    @Override
    @Async
    public void eventoEnviarSave(EventoDTO eventoDTO) throws GlobalException {
        Request<EventoDTO> request = new Request<>();
        request.setData(eventoDTO);
        EventoDTO respuesta = getFeignData(eventoFeignService.save(request));
        getLogger().info(respuesta.toString());
    }

    @Override
    public EventoDTO showByIdDiligencia(String idDiligencia) throws GlobalException {
        return getFeignData(eventoFeignService.showByIdDiligencia(idDiligencia));
    }

    /**
     * Same request, unwrap and log flow as the put and save methods, sent to the associate/update
     * endpoint.
     */
    @Override
    @Async
    public void actualizarAsociarEvento(EventoDTO eventoDTO) throws GlobalException {
        Request<EventoDTO> requestDTO = new Request<>();
        requestDTO.setData(eventoDTO);
        EventoDTO respuesta = getFeignData(eventoFeignService.actualizarAsociarEvento(requestDTO));
        getLogger().info("respuesta del evento actualizado/asociado: " + respuesta.toString());
    }

}
