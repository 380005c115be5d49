/*
 * Carries two string identifiers, uuid and idNegocio, on top of the inherited BaseActivoDTO
 * fields, and its accessors store and return them without checks.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

public class UbicacionDTO extends BaseActivoDTO {
    private String uuid;
    private String idNegocio;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }
}
