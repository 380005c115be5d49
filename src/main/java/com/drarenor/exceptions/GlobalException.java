package com.drarenor.exceptions;

import lombok.Getter;

/**
 * Error de negocio con el código HTTP ("400", "404", "500") y el mensaje que recibe quien llama.
 */
@Getter
public class GlobalException extends Exception {
    private final String codigo;
    private final String mensaje;
    /** Datos que acompañan al error, por ejemplo los mensajes de las reglas que no se cumplieron. */
    private final transient Object data;

    public GlobalException(String codigo, String mensaje) {
        this(codigo, mensaje, null);
    }

    /**
     * mensaje is also the Throwable message, so getMessage() and getMensaje() return the same
     * text.
     */
    public GlobalException(String codigo, String mensaje, Object data) {
        super(mensaje);
        this.codigo = codigo;
        this.mensaje = mensaje;
        this.data = data;
    }
}
