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

/**
 * Servicio que contiene la restriccion
 */
@Component
public class DatosGeneralesUpdateRuleConstraintService
        extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO, HelloWorldRuleValuesDTO,
        RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        // The extractor is resolved by bean name from the Spring context on every call; a wrong
        // name throws rather than returning null.
        RuleExtractorBase extractor = (RuleExtractorBase) context.getBean(name);
        return extractor;
    }

    /**
     * Metodo que se internamente ejecuta en la clase base para hacer la validacion de los datos con la region de negocio
     * @param input regresa el DTO con el que se esta trabajando
     * @param config regresa el ConfigDto con el que se esta trabajando
     * @param constraintConfig Configuracion con el que se declara el constraint
     * @param values valores previamente gerados del extractor.
     * @return regresa el dto de un mensaje
     */
    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, HelloWorldRuleValuesDTO values) {
        RuleMessageDTO result = new RuleMessageDTO();
        // This mirrors the creation rule but checks updatedBy, so an update without its author
        // gets 428 with the same text as a creation.
        if(isEmpty(input.getUpdatedBy())){
            result.setError(Boolean.TRUE);
            result.setMessage("No tiene los datos necesarios para crear la actuaci\u00f3n " + input.getNombreDiligencia() +" !.");
            result.setCodigo(HttpStatus.PRECONDITION_REQUIRED.toString());
            result.setActivo(Boolean.TRUE);
            result.setDetalle(input);
        }
        return result;
    }
}
