/*
 * Verifies that every required diligencia flagged as mandatory has been associated, meaning its
 * config id is a key of the associated map. Each missing mandatory entry adds a message built from
 * the DILIGENCIA_ASOCIADA_REQUERIDA pattern and the config's name, and marks the whole result
 * invalid. Entries that are not flagged are ignored.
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

@Component
public class DiligenciaAsociadaRequeridaRuleConstraintImpl extends DiligenciaAsociadaBaseRuleConstraint {


    @Override
    protected MessageRuleEnum getMessageRuleEnum() {
        return MessageRuleEnum.DILIGENCIA_ASOCIADA_REQUERIDA;
    }

    /**
     * Returns invalid with an empty message list when the rule DTO is empty, and valid when no
     * required diligencias are listed.
     */
    @Override
    protected ResponseRuleConstraintDTO validateDiligencias(DiligenciaAsociadaRuleDTO diligenciaAsociadaRuleDTO) {
        boolean valid = false;
        ResponseRuleConstraintDTO resultado = new ResponseRuleConstraintDTO();
        // ---- default
        valid = false;
        int code = getMessageRuleEnum().getCode();
        List<String> messages = new ArrayList<>();
        if(!isEmpty(diligenciaAsociadaRuleDTO)) {
            List<DiligenciaAsociadaRequeridaDTO> diligenciasRequeridas = diligenciaAsociadaRuleDTO.getDiligenciasRequeridas();
            if (!isEmpty(diligenciasRequeridas)) {
                Map<String, List<String>> diligenciasAsociadas = diligenciaAsociadaRuleDTO.getDiligenciasAsociadas();
                // An empty map becomes a new HashMap, so every mandatory entry then counts as
                // missing.
                if (isEmpty(diligenciasAsociadas)) {
                    diligenciasAsociadas = new HashMap<>();
                }

                String messagePattern = getMessageRuleEnum().getMessage();
                valid = true;
                for (DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO : diligenciasRequeridas) {
                    DiligenciaConfigDTO diligenciaConfigDTO = diligenciaAsociadaRequeridaDTO.getDiligenciaConfigDTO();
                    String diligenciaConfigID = diligenciaConfigDTO.getId();
                    // Only the presence of the key is checked, so an id mapped to an empty list
                    // still counts as associated.
                    boolean requerida = diligenciaAsociadaRequeridaDTO.isRequerida();
                    if (requerida && !diligenciasAsociadas.containsKey(diligenciaConfigID)) {
                        valid = false;
                        // The pattern is filled with the name alone. For example, missing
                        // mandatory entries Oficio and Dictamen produce two messages and valid
                        // false.
                        String message = MessageFormat.format(messagePattern, diligenciaConfigDTO.getNombre());
                        messages.add(message);
                    }
                }
            } else {
                valid = true;
            }
        }
        resultado.setValid(valid);
        resultado.setCode(code);
        resultado.setMessages(messages);
        return resultado;
    }


}
