/*
 * Holds a task id, the user to assign to it and an organization id, on top of the members
 * inherited from BaseActivoDTO; each accessor only reads or writes its own field.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

/**
 * Clase que representa la solicitud que contiene el usuario asignado para una tarea.
 */
public class AsignarTareaDTO extends BaseActivoDTO {

    /**
     * Numeric id, unlike the String id that AsignarTareaDocumentDTO uses for its task.
     */
    private Long id;
    private OptionString usuarioAsignado;
    private Long idOrganizacion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OptionString getUsuarioAsignado() {
        return usuarioAsignado;
    }

    public void setUsuarioAsignado(OptionString usuarioAsignado) {
        this.usuarioAsignado = usuarioAsignado;
    }

    public Long getIdOrganizacion() {
        return idOrganizacion;
    }

    public void setIdOrganizacion(Long idOrganizacion) {
        this.idOrganizacion = idOrganizacion;
    }
}
