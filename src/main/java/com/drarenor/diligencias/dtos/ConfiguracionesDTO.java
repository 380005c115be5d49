package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Banderas de configuración de un tipo de expediente electrónico.
 */
@Data
public class ConfiguracionesDTO implements Serializable {
    /**
     * These are boxed Booleans, so each may be null, and unboxing a null one throws.
     */
    private Boolean automatico;
    private Boolean visible;
    private Boolean editable;
}
