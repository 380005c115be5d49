package com.drarenor.models;

import lombok.Data;

/**
 * Sobre de petición: los datos y el identificador que la respuesta devuelve.
 */
@Data
public class Request<T> {
    private T data;
    private String id;
}
