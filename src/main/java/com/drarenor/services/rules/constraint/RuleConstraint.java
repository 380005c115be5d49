package com.drarenor.services.rules.constraint;

import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.model.RuleMessageDTO;

/**
 * Restricción de negocio que el motor busca por nombre de bean.
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración (p. ej. DiligenciaConfigDTO)
 */
public interface RuleConstraint<I, C> {

    /**
     * Extrae los valores con el extractor configurado y evalúa la restricción.
     */
    RuleMessageDTO executeConstraint(I input, C config, ConstraintConfig constraintConfig);
}
