package com.drarenor.services.rules.constraint;

import com.drarenor.services.CommonElementsService;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;
import com.drarenor.services.rules.model.RuleValuesDTO;

/**
 * Base de las restricciones: obtiene el extractor por el nombre de su ConstraintConfig,
 * extrae los valores y ejecuta la restricción.
 * @param <I> entrada
 * @param <C> configuración
 * @param <V> valores que entrega el extractor
 * @param <E> tipo del extractor
 */
public abstract class RuleConstraintBase<I, C, V extends RuleValuesDTO, E extends RuleExtractorBase<V, I, C>>
        implements RuleConstraint<I, C>, CommonElementsService {

    /**
     * @param name nombre del bean del extractor
     * @return el extractor
     */
    public abstract E getRuleExtractor(String name);

    /**
     * Evalúa la restricción con los valores extraídos.
     */
    public abstract RuleMessageDTO execute(I input, C config, ConstraintConfig constraintConfig, V values);

    /**
     * Sin extractor configurado la restricción recibe valores null.
     */
    @Override
    public RuleMessageDTO executeConstraint(I input, C config, ConstraintConfig constraintConfig) {
        // execute must accept null values whenever the configuration names no extractor.
        V values = null;
        if (!isEmpty(constraintConfig.getExtractor())) {
            // The extractor is looked up by bean name on every call. Its exceptions propagate, and
            // execute then never runs.
            values = getRuleExtractor(constraintConfig.getExtractor())
                    .extractRulesValues(input, config, constraintConfig);
        }
        return execute(input, config, constraintConfig, values);
    }
}
