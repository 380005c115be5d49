/*
 * Describes one required associated diligencia inside rule values: the DiligenciaConfigDTO it
 * points to, whether it is required, its position and its CardinalidadEnum.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.services.rules.config.model.CardinalidadEnum;
import com.drarenor.services.rules.model.RuleValuesDTO;

public class DiligenciaAsociadaRequeridaDTO extends RuleValuesDTO {

    /**
     * Fixes the Java serialization version of this class; altering it breaks reading instances
     * stored under the old value.
     */
    private static final long serialVersionUID = -4760540386338730059L;


    private DiligenciaConfigDTO diligenciaConfigDTO;
    /**
     * Primitive, so a new instance reads false here and 0 for orden until set, and neither can be
     * null.
     */
    private boolean requerida;
    private int orden;
    /**
     * Unlike the primitive fields above, this reference starts null.
     */
    private CardinalidadEnum cardinalidad;

    public DiligenciaConfigDTO getDiligenciaConfigDTO() {
        return diligenciaConfigDTO;
    }

    public void setDiligenciaConfigDTO(DiligenciaConfigDTO diligenciaConfigDTO) {
        this.diligenciaConfigDTO = diligenciaConfigDTO;
    }

    public boolean isRequerida() {
        return requerida;
    }

    public void setRequerida(boolean requerida) {
        this.requerida = requerida;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public CardinalidadEnum getCardinalidad() {
        return cardinalidad;
    }

    public void setCardinalidad(CardinalidadEnum cardinalidad) {
        this.cardinalidad = cardinalidad;
    }
}
