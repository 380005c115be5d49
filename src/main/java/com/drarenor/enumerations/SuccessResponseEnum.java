/*
 * Pairs each successful operation with the code and message that the Response constructor copies
 * into its envelope. Every constant uses code "200", so only the message tells the operations
 * apart.
 */
package com.drarenor.enumerations;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Código y mensaje de las respuestas exitosas por operación.
 */
@Getter
@AllArgsConstructor
public enum SuccessResponseEnum {
    CREATE("200", "Registro creado correctamente"),
    UPDATE("200", "Registro actualizado correctamente"),
    SHOW("200", "Registro consultado correctamente"),
    LIST("200", "Lista consultada correctamente"),
    OPTION("200", "Opciones consultadas correctamente"),
    PAGE("200", "Página consultada correctamente"),
    DELETE("200", "Registro eliminado correctamente");

    /**
     * Kept as a String, like the codes in GlobalException, so success and error envelopes carry
     * the same type.
     */
    private final String codigo;
    private final String mensaje;
}
