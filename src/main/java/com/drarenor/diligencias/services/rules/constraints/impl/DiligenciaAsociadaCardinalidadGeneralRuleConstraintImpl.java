/*
 * Checks the overall cardinality of associated diligencias. It counts how many required
 * configurations appear as keys in the associated map and, when the rule's cardinality is ONE,
 * requires that count to reach one. The code and message pattern come from
 * DILIGENCIA_ASOCIADA_CARDINALIDAD_GENERAL. The outcome is packed into a ResponseRuleConstraintDTO
 * with a validity flag, the code and a message list.
 */
package com.drarenor.diligencias.services.rules.constraints.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRequeridaDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRuleDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.diligencias.services.rules.constraints.DiligenciaAsociadaBaseRuleConstraint;
import com.drarenor.models.dtos.ResponseRuleConstraintDTO;
import com.drarenor.services.rules.config.model.CardinalidadEnum;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class DiligenciaAsociadaCardinalidadGeneralRuleConstraintImpl extends DiligenciaAsociadaBaseRuleConstraint {

    @Override
    protected MessageRuleEnum getMessageRuleEnum() {
        return MessageRuleEnum.DILIGENCIA_ASOCIADA_CARDINALIDAD_GENERAL;
    }

    /**
     * Returns invalid with no messages when the rule DTO itself is empty, and valid when there are
     * no required diligencias.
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
                // An empty map is swapped for a new HashMap, so the containsKey lookups below find
                // no keys.
                if (isEmpty(diligenciasAsociadas)) {
                    diligenciasAsociadas = new HashMap<>();
                }
                int numAsociadas = 0;
                String messagePattern = getMessageRuleEnum().getMessage();
                valid = true;
                // Each required entry must carry a config whose id is the map key. For example,
                // required ids X and Y with map keys {Y} give numAsociadas 1.
                for (DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO : diligenciasRequeridas) {
                    DiligenciaConfigDTO diligenciaConfigDTO = diligenciaAsociadaRequeridaDTO.getDiligenciaConfigDTO();
                    String diligenciaConfigID = diligenciaConfigDTO.getId();
                    if (diligenciasAsociadas.containsKey(diligenciaConfigID)) {
                        numAsociadas++;
                    }
                }
                CardinalidadEnum cardinalidadEnum = diligenciaAsociadaRuleDTO.getCardinalidad();
                // Fixed minimum of one. With ONE and a count of 0 the rule fails and the pattern
                // is formatted with 1; any other or empty cardinality keeps the rule valid.
                int cardinalidad = 1;
                if (!isEmpty(cardinalidadEnum)) {
                    if (cardinalidadEnum == CardinalidadEnum.ONE && numAsociadas < cardinalidad) {
                        valid = false;
                        String message = MessageFormat.format(messagePattern, cardinalidad);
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
