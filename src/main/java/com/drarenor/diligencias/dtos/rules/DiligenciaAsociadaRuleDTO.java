/*
 * Bundles the values a rule on associated diligencias works with: an overall CardinalidadEnum, a
 * list of DiligenciaAsociadaRequeridaDTO entries, and a map from a String key to a list of String
 * values.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.services.rules.config.model.CardinalidadEnum;
import com.drarenor.services.rules.model.RuleValuesDTO;

import java.util.List;
import java.util.Map;

public class DiligenciaAsociadaRuleDTO extends RuleValuesDTO {

    /**
     * Serialization version marker; changing it invalidates previously serialized instances.
     */
    private static final long serialVersionUID = -250087153157938694L;

    private CardinalidadEnum cardinalidad;
    /**
     * Each entry carries its own cardinalidad and orden; the list is stored as given, so nothing
     * here sorts it by orden or removes duplicates.
     */
    private List<DiligenciaAsociadaRequeridaDTO> diligenciasRequeridas;
    /**
     * Stored by reference; a key mapped to an empty list and a missing key are distinct states for
     * whoever reads it.
     */
    private Map<String, List<String>> diligenciasAsociadas;

    public CardinalidadEnum getCardinalidad() {
        return cardinalidad;
    }

    public void setCardinalidad(CardinalidadEnum cardinalidad) {
        this.cardinalidad = cardinalidad;
    }

    public List<DiligenciaAsociadaRequeridaDTO> getDiligenciasRequeridas() {
        return diligenciasRequeridas;
    }

    public void setDiligenciasRequeridas(List<DiligenciaAsociadaRequeridaDTO> diligenciasRequeridas) {
        this.diligenciasRequeridas = diligenciasRequeridas;
    }

    public Map<String, List<String>> getDiligenciasAsociadas() {
        return diligenciasAsociadas;
    }

    public void setDiligenciasAsociadas(Map<String, List<String>> diligenciasAsociadas) {
        this.diligenciasAsociadas = diligenciasAsociadas;
    }
}
