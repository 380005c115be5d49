/*
 * Holds a task's state as a plain bean: an EstadoDocumentDTO, an OptionString user, an OptionLong
 * organization and free-text observations, added to whatever BaseActivoDTO supplies.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

public class EstadoTareaDocumentDTO extends BaseActivoDTO {
    private EstadoDocumentDTO estado;
    /**
     * The user and organization fields are wrapper types, not plain String and Long.
     */
    private OptionString usuarioAsignado;
    private OptionLong organizacion;
    private String observaciones;


    public EstadoDocumentDTO getEstado() {
        return estado;
    }

    /**
     * Stores the given reference directly, with no null check, so a null argument clears the
     * state.
     */
    public void setEstado(EstadoDocumentDTO estadoDocumento) {
        this.estado = estadoDocumento;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public OptionString getUsuarioAsignado() {
        return usuarioAsignado;
    }

    public void setUsuarioAsignado(OptionString usuarioAsignado) {
        this.usuarioAsignado = usuarioAsignado;
    }

    public OptionLong getOrganizacion() {
        return organizacion;
    }

    public void setOrganizacion(OptionLong organizacion) {
        this.organizacion = organizacion;
    }
}
