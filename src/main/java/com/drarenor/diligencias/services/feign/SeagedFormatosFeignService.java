package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.formatos.ReceptorAutomaticoDTO;
import com.drarenor.models.Request;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * interface que consume el servicio de seaged-formatos-service
 */
@FeignClient(name = "seaged-formatos-service")
public interface SeagedFormatosFeignService {

    /**
     * Servicio que permite generar de forma automatica los formatos
     * @param request {@link ReceptorAutomaticoDTO}
     */
    @PostMapping("/generar-formatos/automatico")
    void generarFormatosAutomaticos(@RequestBody Request<ReceptorAutomaticoDTO> request);

    /**
     * Genera los formatos automaticos de un receptor ya preparado, sin esperar a la generacion asincrona
     * @param request {@link ReceptorAutomaticoDTO}
     */
    @PostMapping("/generar-formatos/automatico/generados")
    void generarFormatosAutomaticosGenerados(@RequestBody Request<ReceptorAutomaticoDTO> request);
}
