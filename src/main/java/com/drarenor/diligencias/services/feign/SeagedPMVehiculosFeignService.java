package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.models.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * Feign client for the vehicles platform service.
 */
@FeignClient(name = "seaged-plataforma-vehiculos")
public interface SeagedPMVehiculosFeignService {

    /**
     * Consulta en la Plataforma Vehiculos los registros de control alterna de una llave.
     *
     * @param llave llave del vehiculo a consultar
     * @return List de registros de control alterna de la llave.
     */
    @GetMapping("/control-alterna/list/{llave}")
     ResponseEntity<Response<List<ControlAlternaDTO>>> listEstatusVehiculoByLlave(@PathVariable("llave") Long llave);
}
