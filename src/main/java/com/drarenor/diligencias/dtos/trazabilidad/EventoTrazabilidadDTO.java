package com.drarenor.diligencias.dtos.trazabilidad;

import com.drarenor.models.dtos.BaseDTO;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Evento que se publica en seaged-bus; eventType indica el tipo (p. ej. "TRAZABILIDAD") y data sus datos.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EventoTrazabilidadDTO extends BaseDTO {
    private String eventType;
    /**
     * String values only, so non-text data must be converted before publishing.
     */
    private Map<String, String> data;
}
