package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Localidad del catálogo geográfico; idMunicipio la liga a su municipio.
 */
@Getter
@Setter
public class LocalidadDTO extends BaseActivoDTO {
    private Long id;
    private String nombre;
    /**
     * Boxed flags: null means the value was not given, distinct from false.
     */
    private Boolean cargaAutomatica;
    private Boolean administrable;
    private Long idMunicipio;
}
