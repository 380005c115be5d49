package com.drarenor.services.rules.model;

import com.drarenor.services.rules.config.model.CardinalidadEnum;

import java.util.Map;

import lombok.Data;

/**
 * Definición de una regla: constantes libres y cardinalidad general.
 */
@Data
public class RuleDefinitionDTO {
    /**
     * Free-form values keyed by name; their types depend on the rule that reads them.
     */
    private Map<String, Object> constantes;
    private CardinalidadEnum cardinalidad;
}
