package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Consecutivo de un periodo y tipo; idNegocio es el dueño que lo pide.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ConsecutivoDTO extends BaseActivoDTO {
    private String id;
    /**
     * This is a Long, so an unset number reads as null rather than zero, and unboxing it would
     * throw.
     */
    private Long consecutivo;
    private String periodo;
    private String tipo;
    private String idNegocio;
}
