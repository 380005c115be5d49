package com.drarenor.exceptions;

import lombok.Getter;

/**
 * Error al leer el contexto de seguridad (no hay usuario en sesión). Es no comprobada: quien la espera
 * la atrapa y quien no, la deja pasar.
 */
@Getter
public class SeagedException extends RuntimeException {
    private final String codigo;
    private final String mensaje;

    /**
     * The same text is kept as the RuntimeException message and as mensaje.
     */
    public SeagedException(String codigo, String mensaje) {
        super(mensaje);
        this.codigo = codigo;
        this.mensaje = mensaje;
    }
}
