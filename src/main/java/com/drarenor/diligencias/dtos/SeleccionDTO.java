/*
 * Carries a batch of ExpedienteElectronicoDTO items together with one action type, as a plain
 * bean. The list is stored and returned by reference.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

public class SeleccionDTO extends BaseActivoDTO {
    private List<ExpedienteElectronicoDTO> items;
    /**
     * OptionString resolves to com.drarenor.models.OptionString through the import, not to the
     * same-named class in this package.
     */
    private OptionString tipoAccion;

    public List<ExpedienteElectronicoDTO> getItems() {
        return items;
    }

    public void setItems(List<ExpedienteElectronicoDTO> items) {
        this.items = items;
    }

    public OptionString getTipoAccion() {
        return tipoAccion;
    }

    public void setTipoAccion(OptionString tipoAccion) {
        this.tipoAccion = tipoAccion;
    }
}
