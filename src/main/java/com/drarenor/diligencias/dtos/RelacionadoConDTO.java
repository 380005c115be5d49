/*
 * Carries a single business identifier as a String, plus the fields inherited from BaseActivoDTO.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

public class RelacionadoConDTO extends BaseActivoDTO {

    private String     idNegocio;

    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }
}
