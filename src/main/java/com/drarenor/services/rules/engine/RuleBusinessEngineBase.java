package com.drarenor.services.rules.engine;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.dtos.ResponseRuleConstraintDTO;
import com.drarenor.services.CommonElementsService;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.services.rules.config.model.RulesConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.model.RuleMessageDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.http.HttpStatus;

/**
 * Motor base: por cada restricción que RulesConfig lista para la fase, obtiene el bean por nombre,
 * la ejecuta y junta los mensajes; si alguna reporta error termina en GlobalException.
 * @param <I> entrada
 * @param <C> configuración; sus reglas se leen de la propiedad "rules" (RulesConfig)
 */
public abstract class RuleBusinessEngineBase<I, C> implements RuleBusinessEngine<I, C>, CommonElementsService {

    /**
     * Three digits at the start, leading spaces allowed, then a non-word character or the end: "
     * 404 NOT_FOUND" gives 404, "4041" does not match.
     */
    private static final Pattern STATUS = Pattern.compile("^\\s*(\\d{3})\\b");

    /**
     * @param name nombre del bean de la restricción
     * @return la restricción registrada con ese nombre
     */
    public abstract RuleConstraint<I, C> getRuleConstraintService(String name);

    /**
     * Ejecuta en orden las restricciones de la fase. Si una o más reportan error lanza
     * GlobalException: código HTTP del primer error (su codigo cuando empieza con un estado
     * HTTP de error, "428 PRECONDITION_REQUIRED" da "428"; si no, "400"), mensaje con los mensajes
     * de error unidos por espacio y data ResponseRuleConstraintDTO (valid false, code, messages).
     */
    @Override
    public void executeRules(I input, C config, FaseEnum fase) throws GlobalException {
        List<RuleMessageDTO> errores = new ArrayList<>();
        // Every listed constraint runs even after one fails, so the exception carries all error
        // messages, not only the first.
        for (ConstraintConfig constraintConfig : getConstraints(config, fase)) {
            RuleConstraint<I, C> constraint = getRuleConstraintService(constraintConfig.getName());
            RuleMessageDTO resultado = constraint.executeConstraint(input, config, constraintConfig);
            // A null result, or an error flag that is null or FALSE, counts as passing.
            if (resultado != null && Boolean.TRUE.equals(resultado.getError())) {
                errores.add(resultado);
            }
        }
        if (!errores.isEmpty()) {
            throw buildException(errores);
        }
    }

    /**
     * Restricciones de la configuración cuya fase es la pedida, en el orden configurado.
     */
    protected List<ConstraintConfig> getConstraints(C config, FaseEnum fase) {
        List<ConstraintConfig> resultado = new ArrayList<>();
        RulesConfig rules = getRulesConfig(config);
        // No config, no rules or no constraint list yields an empty list, and executeRules then
        // does nothing.
        if (rules != null && rules.getConstraints() != null) {
            for (ConstraintConfig constraintConfig : rules.getConstraints()) {
                // Null entries are skipped; only entries of exactly this phase are kept.
                if (constraintConfig != null && fase == constraintConfig.getPhase()) {
                    resultado.add(constraintConfig);
                }
            }
        }
        return resultado;
    }

    /**
     * Lee la propiedad "rules" de la configuración (DiligenciaConfig/DiligenciaConfigDTO la tienen).
     */
    protected RulesConfig getRulesConfig(C config) {
        if (config == null) {
            return null;
        }
        // A config type without a readable "rules" property makes Spring's property accessor throw
        // here.
        return (RulesConfig) PropertyAccessorFactory.forBeanPropertyAccess(config).getPropertyValue("rules");
    }

    private GlobalException buildException(List<RuleMessageDTO> errores) {
        // Only the first error decides the status; codes of later errors are ignored.
        int status = toHttpStatus(errores.get(0).getCodigo());
        List<String> messages = new ArrayList<>();
        for (RuleMessageDTO error : errores) {
            // Null or empty messages are left out of both the text and the data, but their error
            // still counts.
            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                messages.add(error.getMessage());
            }
        }
        ResponseRuleConstraintDTO data = new ResponseRuleConstraintDTO();
        data.setValid(false);
        data.setCode(status);
        data.setMessages(messages);
        return new GlobalException(String.valueOf(status), String.join(" ", messages), data);
    }

    private int toHttpStatus(String codigo) {
        if (codigo != null) {
            Matcher matcher = STATUS.matcher(codigo);
            if (matcher.find()) {
                HttpStatus status = HttpStatus.resolve(Integer.parseInt(matcher.group(1)));
                // A non-error status such as "200 OK", or an unknown number such as "999", falls
                // back to 400.
                if (status != null && status.isError()) {
                    return status.value();
                }
            }
        }
        return HttpStatus.BAD_REQUEST.value();
    }
}
