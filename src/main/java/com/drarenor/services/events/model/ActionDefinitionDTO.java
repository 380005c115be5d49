package com.drarenor.services.events.model;

import java.util.Map;

import lombok.Data;

/**
 * Definición de una acción: constantes libres que lee la acción o su extractor.
 */
@Data
public class ActionDefinitionDTO {
    /**
     * The map is untyped: each action or extractor reads the keys it needs and casts their values.
     */
    private Map<String, Object> constantes;
}
