package com.drarenor.enumerations;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Código y mensaje de los errores por operación.
 */
@Getter
@AllArgsConstructor
public enum ErrorResponseEnum {
    /**
     * The messages end with a space because save and update append the exception text after them.
     */
    SAVE("500", "Error al guardar el registro. "),
    UPDATE("500", "Error al actualizar el registro. ");

    private final String codigo;
    private final String mensaje;
}
