package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Interface que consume el servicio de evento
 */
@FeignClient(name = "seaged-calendario")
public interface SeagedCalendarioEventoFeignService {

    /**
     * Servicio que crea el evento
     *
     * @param requestDTO Datos del evento que se crea
     * @return El evento creado
     * @throws GlobalException Error al crear el evento
     */
    @PostMapping(path = "/evento")
    ResponseEntity<Response<EventoDTO>> save(@RequestBody Request<EventoDTO> requestDTO) throws  GlobalException;

    /**
     * Servicio para actualizar el evento
     *
     * @param requestDTO el request con los datos del evento a actualizar
     * @return el evento actualizado
     * @throws GlobalException errores que manda el service
     */
    @PutMapping(path = "/evento")
    ResponseEntity<Response<EventoDTO>> put(@RequestBody Request<EventoDTO> requestDTO) throws GlobalException;

    /**
     * Uses PUT on a separate path from the plain update, so updating and associating an event must
     * not be routed through put.
     */
    @PutMapping(path = "/evento/actualizar-asociar-evento")
    ResponseEntity<Response<EventoDTO>> actualizarAsociarEvento(@RequestBody Request<EventoDTO> requestDTO) throws GlobalException;

    /**
     * Looks up the event linked to a diligencia; the diligencia id is a String here, while most
     * ids in these clients are Long.
     */
    @GetMapping("/evento/show/idDiligencia/{idDiligencia}")
    ResponseEntity<Response<EventoDTO>> showByIdDiligencia(@PathVariable("idDiligencia")String idDiligencia) throws GlobalException;
}
