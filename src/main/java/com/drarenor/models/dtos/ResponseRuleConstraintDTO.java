package com.drarenor.models.dtos;

import java.util.List;

import lombok.Data;

/**
 * Resultado de la validación de una regla: si es válida, su código y sus mensajes.
 */
@Data
public class ResponseRuleConstraintDTO {
    private boolean valid;
    /**
     * Primitives default to false and 0 when not set.
     */
    private int code;
    private List<String> messages;
}
