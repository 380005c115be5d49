package com.drarenor.services.rules.config.model;

import com.drarenor.services.rules.model.RuleDefinitionDTO;

import lombok.Data;

/**
 * Una restricción configurada: bean de la restricción, fase, bean del extractor y su definición.
 */
@Data
public class ConstraintConfig {
    /** Nombre del bean de la restricción (RuleConstraint). */
    private String name;
    /** Fase en la que se ejecuta. */
    private FaseEnum phase;
    /** Nombre del bean del extractor (RuleExtractor); vacío: la restricción recibe valores null. */
    private String extractor;
    /** Constantes y cardinalidad de la regla. */
    private RuleDefinitionDTO definition;
}
