/*
 * Builds an active error message that greets the diligencia by name on every call, without
 * checking any condition. Its extractor is fetched from the Spring context by bean name, as in the
 * other constraints of this package.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.HelloWorldRuleValuesDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class HelloWorldRuleConstraintService
        extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO, HelloWorldRuleValuesDTO,
        RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Spring injects this field, and the public setter can overwrite it before getRuleExtractor is
     * used.
     */
    @Autowired
    ApplicationContext context;

    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Resolves the extractor bean by name through an unchecked raw cast, so a bean of another type
     * surfaces here as ClassCastException.
     */
    @Override
    public RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(
            String name) {
        RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> extractor =
                (RuleExtractorBase)context.getBean(name);
        return extractor;
    }

    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config,
                                  ConstraintConfig constraintConfig,
                                  HelloWorldRuleValuesDTO values) {
        // The result is always an error. For the name Oficio the message reads " Hello World
        // Oficio !.", with a leading space, and the whole input is attached as detail.
        RuleMessageDTO result = new RuleMessageDTO();
        result.setError(Boolean.TRUE);
        result.setMessage(" Hello World "+ input.getNombreDiligencia() +" !.");
        result.setCodigo(HttpStatus.PRECONDITION_REQUIRED.toString());
        result.setActivo(Boolean.TRUE);
        result.setDetalle(input);
        return result;
    }
}
