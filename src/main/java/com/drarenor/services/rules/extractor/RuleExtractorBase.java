package com.drarenor.services.rules.extractor;

import com.drarenor.services.CommonElementsService;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.model.RuleValuesDTO;

/**
 * Base de los extractores de reglas; se registran como beans y se buscan por nombre.
 */
public abstract class RuleExtractorBase<V extends RuleValuesDTO, I, C>
        implements RuleExtractor<V, I, C>, CommonElementsService {

    /**
     * Redeclared abstract: every concrete extractor must implement it, the interface gives no
     * default.
     */
    @Override
    public abstract V extractRulesValues(I input, C config, ConstraintConfig constraintConfig);
}
