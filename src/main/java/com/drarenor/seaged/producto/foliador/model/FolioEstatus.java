package com.drarenor.seaged.producto.foliador.model;

/**
 * Estatus con el que se solicita el folio al foliador.
 */
public enum FolioEstatus {
    /**
     * The constant is serialized by name, so the foliador must know the same name.
     */
    ASIGNADO
}
