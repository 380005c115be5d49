/*
 * Validates a diligencia against its originating requests. It fails when the input has no
 * associated diligencias, or when the extracted values hold no diligencia list. Either failure
 * yields the same code and a message naming every request configuration from the values, joined by
 * commas. execute only creates the message and hands the decision to validacion, which writes the
 * error flag last.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.ResultadoDiligenciaSolicitudIoDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ResultadoDiligenciaSolicitudIoRuleConstraint
        extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO, ResultadoDiligenciaSolicitudIoDTO,
        RuleExtractorBase<ResultadoDiligenciaSolicitudIoDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Injected through the annotated setter rather than the field, and read by getRuleExtractor on
     * every call.
     */
    private ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Unchecked raw cast of the named bean; a bean that is not an extractor fails with
     * ClassCastException.
     */
    @Override
    public RuleExtractorBase<ResultadoDiligenciaSolicitudIoDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        RuleExtractorBase<ResultadoDiligenciaSolicitudIoDTO, DiligenciaDto, DiligenciaConfigDTO> extractor =
                (RuleExtractorBase)context.getBean(name);
        return extractor;
    }

    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config,
                                  ConstraintConfig constraintConfig,
                                  ResultadoDiligenciaSolicitudIoDTO values) {

        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado, input, values);
        return resultado;
    }

    /**
     * Fills resultado in place. The second check runs only when the input does have associated
     * diligencias, so at most one error branch executes.
     */
    private void validacion(RuleMessageDTO resultado, DiligenciaDto input, ResultadoDiligenciaSolicitudIoDTO values){

        // Stays false unless a branch flags a failure, and is written to the result on every path.
        Boolean error = false;
        if (isEmpty(input.getDiligenciasAsociadas())){
            error= true;
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_RESULTADO_AUDIENCIA.getCode()));
            String nombresDiligencias = "";
            // Joins names with ", ": configs named A, B and C give "A, B, C" appended to the
            // static message, while an empty config list leaves only the static text.
            for (DiligenciaConfigDTO diligenciaConfigDTO : values.getDiligenciasConfigSolicitud()) {
                if(nombresDiligencias.equals(""))
                    nombresDiligencias=diligenciaConfigDTO.getNombre();
                else
                    nombresDiligencias += ", "+ diligenciaConfigDTO.getNombre();
            }
            resultado.setMessage(MessageRuleEnum.DILIGENCIA_RESULTADO_AUDIENCIA.getStaticMessage()+
                    nombresDiligencias);
            resultado.setActivo(true);
        }else {
            // Associated diligencias exist but the values hold none, so the rule fails with the
            // same code and name list as above.
            if (isEmpty(values.getDiligenciaDtoList())){
                error = true;
                resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_RESULTADO_AUDIENCIA.getCode()));
                String nombresDiligencias = "";
                for (DiligenciaConfigDTO diligenciaConfigDTO : values.getDiligenciasConfigSolicitud()) {
                    if(nombresDiligencias.equals(""))
                        nombresDiligencias=diligenciaConfigDTO.getNombre();
                    else
                        nombresDiligencias += ", "+ diligenciaConfigDTO.getNombre();
                }
                resultado.setMessage(MessageRuleEnum.DILIGENCIA_RESULTADO_AUDIENCIA.getStaticMessage()+
                        nombresDiligencias);
                resultado.setActivo(true);

            }
        }

        // On success only this flag is set; the code, message and active flag stay unset.
        resultado.setError(error);
    }
}
