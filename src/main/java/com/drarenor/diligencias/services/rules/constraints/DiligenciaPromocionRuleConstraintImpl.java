/*
 * Answers the promotion rule with a fixed passing result: execute builds a new RuleMessageDTO and
 * hands it to validacion, which marks it as no error with code "200" and an empty message. The
 * extracted rule values are passed along but not read, so the outcome never depends on the
 * diligencia being checked.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaPromocionRuleDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class DiligenciaPromocionRuleConstraintImpl extends RuleConstraintBase <DiligenciaDto, DiligenciaConfigDTO, DiligenciaPromocionRuleDTO,RuleExtractorBase<DiligenciaPromocionRuleDTO,DiligenciaDto,DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO>{
    /**
     * Set by Spring through the setter below and only read by getRuleExtractor to look up
     * extractor beans by name.
     */
    private ApplicationContext context;
    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }
    /**
     * Rescatar la instancia del extractor de reglas
     *
     * @param name
     * @return
     */
    @Override
    public RuleExtractorBase<DiligenciaPromocionRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
            // Spring's getBean throws if no bean has that name; the cast checks only the raw type,
            // so the generic parameters are not verified here.
            RuleExtractorBase<DiligenciaPromocionRuleDTO, DiligenciaDto, DiligenciaConfigDTO> ruleExtractor =
                    (RuleExtractorBase<DiligenciaPromocionRuleDTO, DiligenciaDto, DiligenciaConfigDTO>) context.getBean(name);
            return ruleExtractor;
    }
    /**
     * Agregar las validaciones de reglas requeridas
     *
     * @param input
     * @param config
     * @param constraintConfig
     * @param values
     * @return
     */
    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, DiligenciaPromocionRuleDTO values) {
        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado , values);
        return resultado;
    }
    private void validacion(RuleMessageDTO resultado,
                           DiligenciaPromocionRuleDTO diligenciaPromocionRuleDTO) {
         // Every field of the result is filled in here, so callers get a complete message even
         // though no check is made.
         resultado.setError(false);
         resultado.setCodigo(
                "200");
         resultado.setMessage("");
    }
}
