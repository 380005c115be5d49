/*
 * Carries the data for assigning an expediente: the acting username, the organization and titular
 * ids, the assigned user as an OptionString, and a notification flag. It only stores and returns
 * values; apart from Java's own defaults, nothing is validated or filled in.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.OptionString;

public class AsignarExpedienteDTO {
    private String username;
    private Long idOrganizacion;
    private Long idTitularExpediente;
    private OptionString usuarioAsignado;
    /**
     * Primitive boolean, so it reads false when never set, and a caller cannot tell an explicit
     * false from an absent value.
     */
    private boolean enviarNotificacionDeBandejaGeneral;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getIdOrganizacion() {
        return idOrganizacion;
    }

    public void setIdOrganizacion(Long idOrganizacion) {
        this.idOrganizacion = idOrganizacion;
    }

    public Long getIdTitularExpediente() {
        return idTitularExpediente;
    }

    public void setIdTitularExpediente(Long idTitularExpediente) {
        this.idTitularExpediente = idTitularExpediente;
    }

    public OptionString getUsuarioAsignado() {
        return usuarioAsignado;
    }

    public void setUsuarioAsignado(OptionString usuarioAsignado) {
        this.usuarioAsignado = usuarioAsignado;
    }

    public boolean isEnviarNotificacionDeBandejaGeneral() {
        return enviarNotificacionDeBandejaGeneral;
    }

    public void setEnviarNotificacionDeBandejaGeneral(boolean enviarNotificacionDeBandejaGeneral) {
        this.enviarNotificacionDeBandejaGeneral = enviarNotificacionDeBandejaGeneral;
    }
}
