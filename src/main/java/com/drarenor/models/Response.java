package com.drarenor.models;

import com.drarenor.enumerations.SuccessResponseEnum;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Sobre de respuesta de todos los servicios: código, mensaje, datos e identificador de la petición.
 */
@Data
@NoArgsConstructor
public class Response<T> {
    private String codigo;
    private String mensaje;
    private T data;
    private String id;

    /**
     * Code and message come only from the enum. For example, LIST gives "200" and "Lista
     * consultada correctamente".
     */
    public Response(SuccessResponseEnum successResponseEnum, T data, String id) {
        this.codigo = successResponseEnum.getCodigo();
        this.mensaje = successResponseEnum.getMensaje();
        this.data = data;
        this.id = id;
    }
}
