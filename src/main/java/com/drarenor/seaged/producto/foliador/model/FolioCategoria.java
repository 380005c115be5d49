package com.drarenor.seaged.producto.foliador.model;

/**
 * Categoría del folio solicitado al foliador.
 */
public enum FolioCategoria {
    /**
     * The constant is serialized by name, so the foliador must know the same name.
     */
    DILIGENCIAS
}
