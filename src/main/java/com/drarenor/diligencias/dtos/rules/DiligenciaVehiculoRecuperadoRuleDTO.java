/*
 * Combines a DiligenciaDto with a list of ControlAlternaDTO entries as a RuleValuesDTO subtype
 * with plain accessors.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.services.rules.model.RuleValuesDTO;

import java.util.List;

public class DiligenciaVehiculoRecuperadoRuleDTO extends RuleValuesDTO {

    private DiligenciaDto diligenciaDto;

    /**
     * The caller's list is kept as is, so later changes to it show through getControlAlternaList;
     * unset, it reads null.
     */
    private List<ControlAlternaDTO> controlAlternaList;


    public DiligenciaDto getDiligenciaDto() {
        return diligenciaDto;
    }

    public void setDiligenciaDto(DiligenciaDto diligenciaDto) {
        this.diligenciaDto = diligenciaDto;
    }

    public List<ControlAlternaDTO> getControlAlternaList() {
        return controlAlternaList;
    }

    public void setControlAlternaList(List<ControlAlternaDTO> controlAlternaList) {
        this.controlAlternaList = controlAlternaList;
    }
}
