package com.drarenor.services.events.model;

import lombok.Data;

/**
 * Resultado de una acción; error TRUE marca una acción que no pudo completar su trabajo.
 */
@Data
public class ActionMessageDTO {
    /**
     * Null counts as no error. The engine warns only on TRUE.
     */
    private Boolean error;
    private String codigo;
    private String message;
    /** Objeto que la acción devuelve (p. ej. la diligencia). */
    private Object respuesta;
}
