/*
 * Checks that a diligencia was not created after the system date held in the extracted values. It
 * returns a rule message with an error flag and, when the check fails, an explanatory text. The
 * extractor that supplies those values is looked up by bean name in the Spring application
 * context. That bean must therefore exist and be a RuleExtractorBase for the cast to hold.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.FechaFuturaRuleValuesDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * Rule constraint that fails when the creation date of the diligencia is later than the
 * system date given by the extractor; equal dates pass because after is strict.
 */
@Component
public class FechaFuturaRuleConstraint
        extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO, FechaFuturaRuleValuesDTO,
        RuleExtractorBase<FechaFuturaRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Spring injects this field, and setContext lets a caller replace it; getRuleExtractor reads
     * it on every lookup.
     */
    @Autowired
    ApplicationContext context;

    /**
     * Looks the extractor up by bean name on each call. The raw cast is unchecked, so a bean of
     * another type fails here with ClassCastException, and an unknown name makes getBean throw.
     */
    @Override
    public RuleExtractorBase<FechaFuturaRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
    getRuleExtractor(String name) {
        RuleExtractorBase<FechaFuturaRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> extractor =
                (RuleExtractorBase)context.getBean(name);
        return extractor;
    }

    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config,
                                  ConstraintConfig constraintConfig,
                                  FechaFuturaRuleValuesDTO values) {

        RuleMessageDTO message = new RuleMessageDTO();
        //si fecha de creacion es despues de la fecha de sistema truena
        if (input.getCreated().after(values.getFechaSistema())) {
            // Only the failing branch fills the code, message, detail and active flag; a passing
            // result carries just error false.
            message.setError(Boolean.TRUE);
            // The text quotes the "dias" constant from the constraint definition together with the
            // system date taken from the values.
            message.setMessage("Fecha de creación no puede ser después de la fecha del sistema se" +
                    " cuenta con un periodo extra de " +
                    constraintConfig.getDefinition().getConstantes().get("dias") +
                    " con la fecha del sistema de " + values.getFechaSistema());
            message.setDetalle(input);
            message.setCodigo(HttpStatus.PRECONDITION_REQUIRED.toString());
            message.setActivo(true);
        } else {
            message.setError(Boolean.FALSE);
        }
        return message;
    }

    public void setContext(ApplicationContext context) {
        this.context = context;
    }
}
