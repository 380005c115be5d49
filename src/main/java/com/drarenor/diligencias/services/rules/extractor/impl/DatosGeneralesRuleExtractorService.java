/*
 * Builds the value object for the general-data rules, and every call returns a new, empty
 * HelloWorldRuleValuesDTO. The diligencia, its configuration and the constraint configuration
 * passed to extractRulesValues are not read.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.HelloWorldRuleValuesDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import org.springframework.stereotype.Component;

/**
 * Clase que extrae los valores para validar las reglas configuradas para "Datos generales".
 *
 */

@Component
public class DatosGeneralesRuleExtractorService extends
        RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    @Override
    public HelloWorldRuleValuesDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        // A fresh instance per call means callers never share state through the result; nothing
        // from the inputs is copied into it.
        HelloWorldRuleValuesDTO hello = new HelloWorldRuleValuesDTO();
        return hello;
    }
}
