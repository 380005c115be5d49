/*
 * Converts diligencia DTOs into a plain map payload, wraps it in a Request and posts it through
 * the interoperability Feign client, returning the data from the reply body. Both methods
 * round-trip the DTOs through JSON with one shared static ObjectMapper to obtain maps. A JSON
 * failure prints its stack trace and is rethrown as a GlobalException with code "500".
 */
package com.drarenor.diligencias.services.io.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.feign.InteroperabilidadEnviarFeignService;
import com.drarenor.diligencias.services.io.EnviarDiligenciaInteroperabilidadService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class EnviarDiligenciaInteroperabilidadServiceImpl implements EnviarDiligenciaInteroperabilidadService {

    private InteroperabilidadEnviarFeignService interoperabilidadEnviarFeignService;

    /**
     * One mapper serves every call and every instance; it is only used to read and write here,
     * never reconfigured.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    @Autowired
    public void setInteroperabilidadEnviarFeignService(InteroperabilidadEnviarFeignService interoperabilidadEnviarFeignService) {
        this.interoperabilidadEnviarFeignService = interoperabilidadEnviarFeignService;
    }

    @Override
    public MensajeIoDTO enviarDiligencia( DiligenciaDto diligenciaDto ) throws GlobalException {

        MensajeIoDTO mensajeIoDTO = new MensajeIoDTO();

        String json = null;
        try {
            json = mapper.writeValueAsString(diligenciaDto);
            // Writing to JSON and reading back as a HashMap turns the DTO into plain keys and
            // values, with nested objects becoming nested maps, so the message carries no DTO
            // types.
            HashMap<String, Object> diligencia = mapper.readValue(json, HashMap.class);
            mensajeIoDTO.setMensaje(diligencia);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            throw new GlobalException( "500", e.getMessage() );
        }

        Request<MensajeIoDTO> request = new Request<>();
        request.setData(mensajeIoDTO);

        // The body of the reply is read with no check on the HTTP status, and its data is returned
        // as is.
        ResponseEntity<Response<MensajeIoDTO>> responseEntity = interoperabilidadEnviarFeignService.enviarSolicitud( request );

        Response<MensajeIoDTO> response = responseEntity.getBody();

        return response.getData();
    }

    @Override
    public MensajeIoDTO enviarDiligenciaList( List<DiligenciaDto> diligenciaDtoList, String dispatcher, String idDiligenciaEnvio  ) throws GlobalException {

        MensajeIoDTO mensajeIoDTO = new MensajeIoDTO();

        String json = null;
        try {

            json = mapper.writeValueAsString(diligenciaDtoList);
            // Reading the JSON array back yields one map per DTO, in the same order as the input
            // list.
            List<HashMap> diligenciaList = mapper.readValue(json, List.class);

            HashMap<String, Object> mensaje = new HashMap<>();

            // The dispatcher value comes from the first DTO in the list whose own dispatcher is
            // non-null; with an empty list, or none set, get() throws NoSuchElementException,
            // which the JsonProcessingException catch below does not handle.
            mensaje.put("dispatcher", diligenciaDtoList.stream().filter( diligenciaDto -> diligenciaDto.getDispatcher() != null).findFirst().get().getDispatcher());
            mensaje.put("diligencias", diligenciaList);
            mensaje.put("idDiligenciaEnvio", idDiligenciaEnvio);

            mensajeIoDTO.setMensaje( mensaje );

        } catch (JsonProcessingException e) {
            e.printStackTrace();
            throw new GlobalException( "500", e.getMessage() );
        }

        Request<MensajeIoDTO> request = new Request<>();
        request.setData(mensajeIoDTO);

        ResponseEntity<Response<MensajeIoDTO>> responseEntity = interoperabilidadEnviarFeignService.enviarSolicitud( request );

        Response<MensajeIoDTO> response = responseEntity.getBody();

        return response.getData();
    }

}
