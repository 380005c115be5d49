/*
 * Supplies the values for the future-date rule by returning a new value object that holds the
 * current system time, taken when the method is called. The diligencia, its configuration and the
 * constraint settings passed in are not read.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.FechaFuturaRuleValuesDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class FechaFuturaRuleExtractorService
        extends RuleExtractorBase<FechaFuturaRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<FechaFuturaRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {
    @Override
    public FechaFuturaRuleValuesDTO extractRulesValues(DiligenciaDto input,
                                                  DiligenciaConfigDTO config,
                                          ConstraintConfig constraintConfig) {
        FechaFuturaRuleValuesDTO fechaSistema = new FechaFuturaRuleValuesDTO();
        // The time comes from the clock on every call rather than from a stored value, so two
        // evaluations of the rule see different instants.
        fechaSistema.setFechaSistema(new Date());
        return fechaSistema;
    }

}
