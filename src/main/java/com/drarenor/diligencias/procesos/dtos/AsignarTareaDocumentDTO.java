/*
 * Request for assigning a document-held task. It carries a String id, the assigned and origin
 * users, and the organization and destination unit as OptionLong values, along with observations,
 * status, a discriminator, an auxiliary business id and a profile id. Each field is read and
 * written through its own accessor pair, so keeping related values consistent, such as origin and
 * assigned user, is up to the code that fills the object.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

public class AsignarTareaDocumentDTO  extends BaseActivoDTO {

    /**
     * String id, while AsignarTareaDTO keys its task with a Long, so the two request types cannot
     * share the same id value directly.
     */
    private String id;
    private OptionString usuarioAsignado;
    private OptionLong organizacion;
    private String observaciones;
    private OptionLong unidadDestino;
    private OptionString usuarioOrigen;
    private String estatus;
    private String discriminador;
    /**
     * Primitive, so it defaults to false; a payload that omits it cannot be told apart from one
     * that sends false.
     */
    private boolean asignacion;
    private String idNegocioAux;
    /**
     * Boxed Long, so it stays null when no profile is supplied; unboxing it into a long would then
     * throw NullPointerException.
     */
    private Long idPerfil;


    public String getIdNegocioAux() {
        return idNegocioAux;
    }

    public void setIdNegocioAux(String idNegocioAux) {
        this.idNegocioAux = idNegocioAux;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public OptionLong getUnidadDestino() {
        return unidadDestino;
    }

    public void setUnidadDestino(OptionLong unidadDestino) {
        this.unidadDestino = unidadDestino;
    }

    public OptionString getUsuarioOrigen() {
        return usuarioOrigen;
    }

    public void setUsuarioOrigen(OptionString usuarioOrigen) {
        this.usuarioOrigen = usuarioOrigen;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getDiscriminador() {
        return discriminador;
    }

    public void setDiscriminador(String discriminador) {
        this.discriminador = discriminador;
    }

    public boolean isAsignacion() {
        return asignacion;
    }

    public void setAsignacion(boolean asignacion) {
        this.asignacion = asignacion;
    }

    public Long getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(Long idPerfil) {
        this.idPerfil = idPerfil;
    }
}
