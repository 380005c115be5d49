/*
 * Builds the value object for the update rules on general data, and every call returns a new,
 * empty HelloWorldRuleValuesDTO. None of the three arguments of extractRulesValues is read, so the
 * result does not depend on the diligencia being updated.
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
 * Clase que extrae los valores para validar las reglas configuradas para la actualización de "Datos generales".
 *
 */

@Component
public class DatosGeneralesUpdateExtractorService extends
        RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {


    @Override
    public HelloWorldRuleValuesDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        // The result is a new instance each time and carries no values taken from the inputs.
        HelloWorldRuleValuesDTO hello = new HelloWorldRuleValuesDTO();
        return hello;
    }
}
