package com.drarenor.diligencias;

import com.drarenor.seaged.producto.foliador.service.FoliadorFeign;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;

/**
 * Configuracion de foliador
 */
@Configuration
@EnableAutoConfiguration
@EnableFeignClients(basePackageClasses = {
        FoliadorFeign.class
})
@IntegrationComponentScan(basePackages = {
        "com.drarenor.seaged.producto.foliador"
})
@ComponentScan(basePackages = {
        "com.drarenor.seaged.producto.foliador"
})
public class FoliadorContext {
}
