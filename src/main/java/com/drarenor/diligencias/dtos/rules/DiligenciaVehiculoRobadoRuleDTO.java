/*
 * Combines a DiligenciaDto, its DiligenciaConfigDTO and a list of ControlAlternaDTO entries as a
 * RuleValuesDTO subtype; each field is set on its own and starts null.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.services.rules.model.RuleValuesDTO;

import java.util.List;

public class DiligenciaVehiculoRobadoRuleDTO extends RuleValuesDTO {

    private DiligenciaDto diligenciaDto;
    /**
     * Held separately from diligenciaDto, so nothing here ensures the config matches the
     * diligencia it sits beside.
     */
    private DiligenciaConfigDTO diligenciaConfigDTO;
    /**
     * Shared by reference with the caller; null until set, and any changes to the passed list
     * appear here.
     */
    private List<ControlAlternaDTO> controlAlternaList;

    public DiligenciaDto getDiligenciaDto() {
        return diligenciaDto;
    }

    public void setDiligenciaDto(DiligenciaDto diligenciaDto) {
        this.diligenciaDto = diligenciaDto;
    }

    public DiligenciaConfigDTO getDiligenciaConfigDTO() {
        return diligenciaConfigDTO;
    }

    public void setDiligenciaConfigDTO(DiligenciaConfigDTO diligenciaConfigDTO) {
        this.diligenciaConfigDTO = diligenciaConfigDTO;
    }

    public List<ControlAlternaDTO> getControlAlternaList() {
        return controlAlternaList;
    }

    public void setControlAlternaList(List<ControlAlternaDTO> controlAlternaList) {
        this.controlAlternaList = controlAlternaList;
    }
}
