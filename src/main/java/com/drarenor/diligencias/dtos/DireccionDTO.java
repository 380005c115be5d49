package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionLong;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Dirección de un lugar. Las opciones de catálogo (colonia, localidad, municipio, estado, país) conviven con
 * los textos libres "otra/otro" que se usan cuando el valor no está en catálogo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DireccionDTO extends BaseActivoDTO {
    private Long id;
    private String calle;
    private String numeroExterior;
    private String numeroInterior;
    private String cp;
    private OptionLong colonia;
    private OptionLong localidad;
    private OptionLong municipio;
    private OptionLong estado;
    private OptionLong pais;
    /**
     * Nothing ties an otra/otro text to its option, so both may be set at once, and pais has no
     * free-text counterpart.
     */
    private String otraColonia;
    private String otraLocalidad;
    private String otroMunicipio;
    private String otroEstado;
}
