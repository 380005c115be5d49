package com.drarenor.models;

import lombok.Data;

/**
 * Opción de catálogo: valor y etiqueta.
 */
@Data
public class Option<T> {
    private T value;
    private String label;
    /**
     * createOptionsList never sets this, so options built there have it null.
     */
    private Boolean active;
}
