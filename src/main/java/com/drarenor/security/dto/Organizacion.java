package com.drarenor.security.dto;

import lombok.Data;

/**
 * Organización (física o lógica) del usuario en sesión.
 */
@Data
public class Organizacion {
    /**
     * Gson fills this Long directly, but numbers under the untyped adicional map arrive as Double.
     */
    private Long id;
    private String nombre;
}
