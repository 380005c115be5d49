/*
 * Checks cardinality per required diligencia type. Each required entry carries its own cardinality
 * and, when that is ONE, its config id must map to a non-empty list of associated diligencias.
 * Every failing entry adds one message formatted with the config name and the minimum of one.
 * Several failures therefore give several messages under the single
 * DILIGENCIA_ASOCIADA_CARDINALIDAD_TIPO code.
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
public class DiligenciaAsociadaCardinalidadTipoRuleConstraintImpl extends DiligenciaAsociadaBaseRuleConstraint {

    @Override
    protected MessageRuleEnum getMessageRuleEnum() {
        return MessageRuleEnum.DILIGENCIA_ASOCIADA_CARDINALIDAD_TIPO;
    }

    /**
     * An empty rule DTO yields invalid with no messages, and an empty required list yields valid.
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
                // Replaced by an empty map so that get returns null for every id, which the check
                // below treats as having no associations.
                if (isEmpty(diligenciasAsociadas)) {
                    diligenciasAsociadas = new HashMap<>();
                }

                String messagePattern = getMessageRuleEnum().getMessage();
                valid = true;
                for (DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO : diligenciasRequeridas) {
                    DiligenciaConfigDTO diligenciaConfigDTO = diligenciaAsociadaRequeridaDTO.getDiligenciaConfigDTO();
                    String diligenciaConfigID = diligenciaConfigDTO.getId();
                    CardinalidadEnum cardinalidadEnum = diligenciaAsociadaRequeridaDTO.getCardinalidad();
                    int cardinalidad = 1;
                    // Null when the config id is not a key of the map.
                    List<String> asociadas = diligenciasAsociadas.get(diligenciaConfigID);
                    if (!isEmpty(cardinalidadEnum)) {
                        // For example, an entry Citatorio with cardinality ONE and map value []
                        // fails with the pattern filled as (Citatorio, 1), while a value of [d1]
                        // passes. Entries with another or empty cardinality are not checked.
                        if (cardinalidadEnum == CardinalidadEnum.ONE && (isEmpty(asociadas) || asociadas.size() < cardinalidad)) {
                            valid = false;
                            String message = MessageFormat.format(messagePattern, diligenciaConfigDTO.getNombre(), cardinalidad);
                            messages.add(message);
                        }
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
