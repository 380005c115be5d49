package com.drarenor.exceptions;

/**
 * Error de la transacción al guardar.
 */
public class TransaccionalException extends GlobalException {
    /**
     * Thrown by save and update when mapping or saving raises a RuntimeException.
     */
    public TransaccionalException(String codigo, String mensaje) {
        super(codigo, mensaje);
    }
}
