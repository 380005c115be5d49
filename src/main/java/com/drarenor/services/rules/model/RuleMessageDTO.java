package com.drarenor.services.rules.model;

import lombok.Data;

/**
 * Resultado de una restricción; error TRUE detiene la operación.
 */
@Data
public class RuleMessageDTO {
    private Boolean error;
    /**
     * A leading HTTP error status, as in "409 CONFLICT", sets the response status; anything else
     * gives 400.
     */
    private String codigo;
    private String message;
    private Boolean activo;
    /** Objeto sobre el que se evaluó la regla. */
    private Object detalle;
}
