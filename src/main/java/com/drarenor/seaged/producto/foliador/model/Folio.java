package com.drarenor.seaged.producto.foliador.model;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

/**
 * Folio que se pide al foliador por AMQP (request/reply) y que éste devuelve con su id y consecutivo.
 * Es Serializable porque el RabbitTemplate de FoliadorConfig usa el SimpleMessageConverter.
 */
@Data
public class Folio implements Serializable {

    /**
     * Both sides deserialize with Java serialization, so this value must match the peer's copy of
     * Folio.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String tipo;
    private String periodo;
    private String idNegocio;
    private FolioCategoria categoria;
    private FolioEstatus estatus;
    private String mascara;
    /**
     * This must stay a Serializable type, and each value placed in it must match the converter's
     * allowed patterns.
     */
    private HashMap<String, Object> datos;
    private Long consecutivo;
    private String folio;
}
