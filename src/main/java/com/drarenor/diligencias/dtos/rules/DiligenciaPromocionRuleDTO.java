/*
 * Pairs a DiligenciaDto with a UsuarioOrganizacionDTO as a RuleValuesDTO subtype, using only
 * setters to fill them.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.services.rules.model.RuleValuesDTO;

public class DiligenciaPromocionRuleDTO extends RuleValuesDTO {

    private DiligenciaDto diligenciaDto;

    private UsuarioOrganizacionDTO usuarioOrganizacionDTO;

    /**
     * Sets nothing, so both fields start null and must be filled through the setters before use.
     */
    public DiligenciaPromocionRuleDTO() {
    }

    public DiligenciaDto getDiligenciaDto() {
        return diligenciaDto;
    }

    public void setDiligenciaDto(DiligenciaDto diligenciaDto) {
        this.diligenciaDto = diligenciaDto;
    }

    public UsuarioOrganizacionDTO getUsuarioOrganizacionDTO() {
        return usuarioOrganizacionDTO;
    }

    public void setUsuarioOrganizacionDTO(UsuarioOrganizacionDTO usuarioOrganizacionDTO) {
        this.usuarioOrganizacionDTO = usuarioOrganizacionDTO;
    }
}
