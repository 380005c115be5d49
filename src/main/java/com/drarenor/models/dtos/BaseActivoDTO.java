package com.drarenor.models.dtos;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Base de los DTOs con datos de auditoría y bandera de activo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BaseActivoDTO extends BaseDTO {
    /**
     * With callSuper = false, equals and hashCode ignore BaseDTO's audit fields.
     */
    private Boolean activo;
}
