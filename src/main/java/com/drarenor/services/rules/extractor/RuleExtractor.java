package com.drarenor.services.rules.extractor;

import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.model.RuleValuesDTO;

/**
 * Extrae de la entrada los valores que necesita una restricción.
 * @param <V> valores extraídos
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración (p. ej. DiligenciaConfigDTO)
 */
public interface RuleExtractor<V extends RuleValuesDTO, I, C> {

    /**
     * Reads from input, and from config where needed, the values of type V for one configured
     * constraint entry.
     */
    V extractRulesValues(I input, C config, ConstraintConfig constraintConfig);
}
