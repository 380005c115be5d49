/*
 * Carries query criteria for diligencia configuration options on top of the inherited Filtro
 * fields. It uses plain getters and setters that do no checks.
 */
package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

public class DiligenciaConfigOptionFiltro extends Filtro {
    /**
     * The Boolean and Long fields are boxed and start as null, so a caller can tell an unset
     * criterion from false or zero.
     */
    private Boolean filterByRoles;
    private Boolean requiereRelacion;
    private String idTipoExpediente;
    private Long idExpediente;
    /**
     * The setters keep the caller's array and the getters return that same array, so changes made
     * to it after setting show up in the filter.
     */
    private String[] tiposDiligencia;
    private String[] subtiposDiligencia;

    public Boolean getFilterByRoles() {
        return filterByRoles;
    }

    public void setFilterByRoles(Boolean filterByRoles) {
        this.filterByRoles = filterByRoles;
    }

    public Boolean getRequiereRelacion() {
        return requiereRelacion;
    }

    public void setRequiereRelacion(Boolean requiereRelacion) {
        this.requiereRelacion = requiereRelacion;
    }

    public String getIdTipoExpediente() {
        return idTipoExpediente;
    }

    public void setIdTipoExpediente(String idTipoExpediente) {
        this.idTipoExpediente = idTipoExpediente;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public String[] getTiposDiligencia() {
        return tiposDiligencia;
    }

    public void setTiposDiligencia(String[] tiposDiligencia) {
        this.tiposDiligencia = tiposDiligencia;
    }

    public String[] getSubtiposDiligencia() {
        return subtiposDiligencia;
    }

    public void setSubtiposDiligencia(String[] subtiposDiligencia) {
        this.subtiposDiligencia = subtiposDiligencia;
    }
}
