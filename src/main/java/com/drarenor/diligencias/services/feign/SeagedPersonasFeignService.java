/*
 * Creates and updates three kinds of person data in seaged-personas-service: location,
 * identification data and contact data. Each kind has a POST to create and a PUT to update on the
 * same path. Both take the DTO wrapped in a Request and return it wrapped in a Response.
 */
package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.DatoContactoDTO;
import com.drarenor.diligencias.dtos.DatoIdentificacionDTO;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Interface que permite consumir el servicio de seaged-personas-service
 */
@FeignClient(name = "seaged-personas-service")
public interface SeagedPersonasFeignService {

    /**
     * Create and update share /persona-localizacion, so only the HTTP method tells the remote
     * service which operation to run.
     */
    @PostMapping("/persona-localizacion")
    ResponseEntity<Response<PersonaLocalizacionDTO>> saveLocalizacion(@RequestBody Request<PersonaLocalizacionDTO> request);

    @PutMapping("/persona-localizacion")
    ResponseEntity<Response<PersonaLocalizacionDTO>> updateLocalizacion(@RequestBody Request<PersonaLocalizacionDTO> request);

    @PostMapping("/dato-identificacion")
    ResponseEntity<Response<DatoIdentificacionDTO>> saveIdentificacion(@RequestBody Request<DatoIdentificacionDTO> request);

    @PutMapping("/dato-identificacion")
    ResponseEntity<Response<DatoIdentificacionDTO>> updateIdentificacion(@RequestBody Request<DatoIdentificacionDTO> request);

    @PostMapping("/dato-contacto")
    ResponseEntity<Response<DatoContactoDTO>> saveContacto(@RequestBody Request<DatoContactoDTO> requestDTO);

    @PutMapping("/dato-contacto")
    ResponseEntity<Response<DatoContactoDTO>> updateContacto(@RequestBody Request<DatoContactoDTO> requestDTO);

}
