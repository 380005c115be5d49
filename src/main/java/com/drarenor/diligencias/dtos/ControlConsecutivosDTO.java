package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Control de un consecutivo: periodo, tipo, número y el negocio que lo tiene.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ControlConsecutivosDTO extends BaseActivoDTO {
    /**
     * With callSuper = false, equals and hashCode use only these five fields and no inherited
     * BaseActivoDTO state.
     */
    private String id;
    private String periodo;
    private String tipo;
    private Long consecutivo;
    private String idNegocio;
}
