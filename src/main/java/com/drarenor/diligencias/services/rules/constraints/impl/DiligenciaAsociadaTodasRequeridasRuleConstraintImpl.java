/*
 * Requires every listed diligencia, whatever its mandatory flag, to appear as a key of the
 * associated map. Each absent one adds a message from the DILIGENCIA_ASOCIADA_TODAS_REQUERIDAS
 * pattern with its name. The bean is registered under an explicit name equal to the one Spring
 * derives from the class name.
 */
package com.drarenor.diligencias.services.rules.constraints.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRequeridaDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRuleDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.diligencias.services.rules.constraints.DiligenciaAsociadaBaseRuleConstraint;
import com.drarenor.models.dtos.ResponseRuleConstraintDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component(value = "diligenciaAsociadaTodasRequeridasRuleConstraintImpl")
public class DiligenciaAsociadaTodasRequeridasRuleConstraintImpl extends DiligenciaAsociadaBaseRuleConstraint {


    @Override
    protected MessageRuleEnum getMessageRuleEnum() {
        return  MessageRuleEnum.DILIGENCIA_ASOCIADA_TODAS_REQUERIDAS;
    }

    /**
     * Unlike the sibling constraints, an empty rule DTO here also produces a message: the static
     * text plus " {Extractor}.", with valid left false.
     */
    @Override
    protected ResponseRuleConstraintDTO validateDiligencias(DiligenciaAsociadaRuleDTO diligenciaAsociadaRuleDTO) {
        boolean valid = false;
        ResponseRuleConstraintDTO resultado = new ResponseRuleConstraintDTO();
        // ---- default
        valid = false;
        int code = getMessageRuleEnum().getCode();
        List<String> messages = new ArrayList<>();
        if (!isEmpty(diligenciaAsociadaRuleDTO)) {
            List<DiligenciaAsociadaRequeridaDTO> diligenciasRequeridas = diligenciaAsociadaRuleDTO.getDiligenciasRequeridas();
            if (!isEmpty(diligenciasRequeridas)) {
                Map<String, List<String>> diligenciasAsociadas = diligenciaAsociadaRuleDTO.getDiligenciasAsociadas();
                // An empty map becomes a new HashMap, so every required entry is then reported as
                // missing.
                if (isEmpty(diligenciasAsociadas)) {
                    diligenciasAsociadas = new HashMap<>();
                }
                String messagePattern = getMessageRuleEnum().getMessage();
                valid = true;
                for (DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO : diligenciasRequeridas) {
                    DiligenciaConfigDTO diligenciaConfigDTO = diligenciaAsociadaRequeridaDTO.getDiligenciaConfigDTO();
                    String diligenciaConfigID = diligenciaConfigDTO.getId();
                    // The requerida flag is not consulted. For example, listed ids X, Y and Z with
                    // map keys {X} give two messages, for Y and Z, and valid false.
                    if (!diligenciasAsociadas.containsKey(diligenciaConfigID)) {
                        valid = false;
                        String message = MessageFormat.format(messagePattern, diligenciaConfigDTO.getNombre());
                        messages.add(message);
                    }
                }
            } else {
                // With no required diligencias there is nothing to check, so the rule passes with
                // an empty message list.
                valid = true;
            }
        }else{
            messages.add(getMessageRuleEnum().getStaticMessage() + " {Extractor}.");
        }
        resultado.setValid(valid);
        resultado.setCode(code);
        resultado.setMessages(messages);
        return resultado;
    }



}
