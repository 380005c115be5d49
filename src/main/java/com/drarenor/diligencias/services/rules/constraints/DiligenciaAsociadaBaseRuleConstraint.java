package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRuleDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.models.dtos.ResponseRuleConstraintDTO;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Regla base que valida la diligencia asociada con los datos obtenidos del extractor configurado.
 **/
public abstract class DiligenciaAsociadaBaseRuleConstraint<D extends DiligenciaDto, C extends DiligenciaConfigDTO, I extends DiligenciaAsociadaRuleDTO> extends RuleConstraintBase<D, C, I, RuleExtractorBase<I, D, C>> implements RuleConstraint<D, C> {

    /**
     * contexto de la aplicación
     */
    @Autowired
    ApplicationContext context;

    /**
     * @return regresa el enum de mensajes para atender cuando no se encuentre el extractor configurado o fallen las llamadas
     */
    protected abstract MessageRuleEnum getMessageRuleEnum();

    /**
     *
     * @param values extractor con los datos de para la regla
     * @return regresa un response que contiene la validacion
     */
    protected abstract ResponseRuleConstraintDTO validateDiligencias(DiligenciaAsociadaRuleDTO values);

    /**
     * metodo para localizar un extractor designado para la validacion realizada
     * @param name String del nombre del extractor
     * @return regresa el extractor indicado
     */
    @Override
    public RuleExtractorBase<I, D, C> getRuleExtractor(String name) {
        // The raw cast lets any RuleExtractorBase bean through; a mismatch in its value type only
        // shows up when execute receives the values.
        RuleExtractorBase extractor = (RuleExtractorBase) context.getBean(name);
        return extractor;
    }

    /**
     *
     * @param input objeto dto de la diligencia a procesar
     * @param config dto de configuracion para la integracion
     * @param constraintConfig dto configurado para la regla de negocio son los mensajes de error y los puntos a sumar
     * @param values extractor con los datos del extractor configurado
     * @return regresa el RuleMessageDTO respecto a lo que se obtuvo de validar
     */
    @Override
    public RuleMessageDTO execute(D input, C config, ConstraintConfig constraintConfig, I values) {
        // The input and both configs are not consulted; the outcome depends only on the values
        // from the extractor.
        RuleMessageDTO resultado = validate(values);
        return resultado;
    }

    /**
     * Metodo que valida el DTO proporcionado por el extractor
     *
     * @param diligenciaAsociadaRuleDTO Objeto previamente configurado ya que se necesita para hacer la configuracion
     * @return regresa el DTO con la respuesta para la validacion
     */
    private RuleMessageDTO validate(DiligenciaAsociadaRuleDTO diligenciaAsociadaRuleDTO) {
        RuleMessageDTO resultado = new RuleMessageDTO();
        // Starting as invalid means that a missing extractor result, or a null response from
        // validateDiligencias, yields an error.
        boolean valid = false;
        // The enum code is the default and is replaced only when validateDiligencias returns a
        // response.
        String code = this.getMessageRuleEnum().getCode()+"";
        List<String> messages = new ArrayList<>();
        if (!isEmpty(diligenciaAsociadaRuleDTO)) {
            ResponseRuleConstraintDTO resultadoVal = validateDiligencias(diligenciaAsociadaRuleDTO);
            if (!isEmpty(resultadoVal)) {
                valid = resultadoVal.isValid();
                code = resultadoVal.getCode()+"";
                if (!isEmpty(resultadoVal.getMessages())) {
                    messages.addAll(resultadoVal.getMessages());
                }
            }
        } else {
            // Without extractor values the message names the extractor as the missing piece, after
            // the static text of the enum.
            messages.add(this.getMessageRuleEnum().getStaticMessage() + " {Extractor}.");
        }
        String message = formatMessages(messages);
        resultado.setError(!valid);
        resultado.setCodigo(code);
        resultado.setMessage(message);
        return resultado;
    }

    /**
     *
     * @param messages son los mensajes de error que se deben formatear.
     * @return regresa el mensaje ya formateado
     */
    private String formatMessages(List<String> messages) {
        // With no messages the result is null, not an empty string; empty entries are skipped, so
        // "a", "", "b" gives "a b".
        String resultado = null;
        if (!isEmpty(messages)) {
            String separador = "";
            resultado = "";
            for (String message : messages) {
                if (!isEmpty(message)) {
                    resultado += separador + message;
                    separador = " ";
                }
            }
        }
        return resultado;
    }
}
