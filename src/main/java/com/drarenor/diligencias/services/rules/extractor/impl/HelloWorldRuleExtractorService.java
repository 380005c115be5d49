/*
 * Rule extractor that returns a newly constructed HelloWorldRuleValuesDTO on every call, with no
 * fields set here. It reads nothing from the diligencia, its configuration or the constraint
 * settings.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.HelloWorldRuleValuesDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import org.springframework.stereotype.Component;

@Component
public class HelloWorldRuleExtractorService
        extends RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {
    @Override
    public HelloWorldRuleValuesDTO extractRulesValues(DiligenciaDto input,
                                                  DiligenciaConfigDTO config,
                                          ConstraintConfig constraintConfig) {
        // Each call builds its own instance, so callers never share state through the returned
        // object.
        HelloWorldRuleValuesDTO r = new HelloWorldRuleValuesDTO();
        return r;
    }

}
