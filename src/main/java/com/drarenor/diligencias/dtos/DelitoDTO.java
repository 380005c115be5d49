package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Delito del catálogo de sustentos legales.
 */
@Getter
@Setter
public class DelitoDTO extends BaseActivoDTO {
    /**
     * Only accessors are generated, so equality comes from whatever BaseActivoDTO inherits or
     * declares.
     */
    private Long id;
    private String nombre;
    private String descripcion;
}
