/*
 * Country record from the geographic catalog, exposed through Lombok-generated getters and
 * setters.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * País del catálogo geográfico.
 */
@Getter
@Setter
public class PaisDTO extends BaseActivoDTO {
    private Long id;
    private String nombre;
    /**
     * Boxed flags, so null means the value was not sent rather than false.
     */
    private Boolean cargaAutomatica;
    private Boolean administrable;
}
