package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Opción (valor = id, etiqueta = nombre) de una configuración de diligencia con sus datos de auditoría.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OptionStringAudit extends OptionString {
    /**
     * callSuper is true, so equality also compares the inherited OptionString fields.
     */
    private Date created;
    private Date updated;
    private String createdBy;
    private String updatedBy;
}
