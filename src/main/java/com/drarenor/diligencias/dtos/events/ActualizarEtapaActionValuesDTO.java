/*
 * Action-values payload, extending ActionValuesDTO, that adds one DiligenciaDto reference with
 * plain accessors.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.model.ActionValuesDTO;

public class ActualizarEtapaActionValuesDTO extends ActionValuesDTO {

    /**
     * Package-private with no initializer, so it stays null until setDiligenciaDto runs.
     */
    DiligenciaDto diligenciaDto;

    public DiligenciaDto getDiligenciaDto() {
        return diligenciaDto;
    }

    public void setDiligenciaDto(DiligenciaDto diligenciaDto) {
        this.diligenciaDto = diligenciaDto;
    }
}
