package com.drarenor.exceptions;

/**
 * GlobalException lanzada por los servicios del producto.
 */
public class DrarenorException extends GlobalException {
    /**
     * Has no data argument, so GlobalException's data stays null.
     */
    public DrarenorException(String codigo, String mensaje) {
        super(codigo, mensaje);
    }
}
