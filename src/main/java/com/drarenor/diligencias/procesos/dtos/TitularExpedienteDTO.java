/*
 * Describes who holds an expediente and how it got there. It carries the expediente id, the
 * current and previous titular, who made the assignment and when, the owner, the current and
 * previous organization, an active tab number, the time attended, a return reason and a flag for
 * updating the expediente. Several facts appear twice, once as a username or id and once as an
 * OptionString, and each copy is set on its own.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

public class TitularExpedienteDTO extends BaseActivoDTO {
    private Long id;
    private Long expedienteId;
    /**
     * Username of the titular as text; usuarioTitular holds the titular as an OptionString, and
     * neither is filled from the other.
     */
    private String userNameTitular;
    /**
     * A mutable Date shared by reference through the accessors, so a caller that changes the
     * returned object changes this DTO.
     */
    private Date fechaAsignacion;
    private String userNameAsignacion;
    private String userNamePropietario;
    /**
     * The organization as a Long id, while organizacion and organizacionAnterior use OptionString;
     * the two forms are stored separately.
     */
    private Long idOrganizacion;
    private String nombreTitular;
    /**
     * Kept beside usuarioTitular; the setters do not relate the two or copy one into the other.
     */
    private OptionString usuarioTitularAnterior;
    private OptionString usuarioAsignacion;
    private OptionString usuarioTitular;
    private OptionString organizacion;
    /**
     * Boxed Long, null when not set; unboxing it into a long or int would then throw
     * NullPointerException.
     */
    private Long tabActiva;
    /**
     * Stored as text; the class does no arithmetic or parsing on it.
     */
    private String tiempoAtendido;
    /**
     * Primitive flag, false unless set, so an absent value behaves exactly like false.
     */
    private boolean actualizaExpediente;
    private OptionString organizacionAnterior;
    private String motivoDevolucion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExpedienteId() {
        return expedienteId;
    }

    public void setExpedienteId(Long expedienteId) {
        this.expedienteId = expedienteId;
    }

    public String getUserNameTitular() {
        return userNameTitular;
    }

    public void setUserNameTitular(String userNameTitular) {
        this.userNameTitular = userNameTitular;
    }

    public Date getFechaAsignacion() {
        return fechaAsignacion;
    }

    public void setFechaAsignacion(Date fechaAsignacion) {
        this.fechaAsignacion = fechaAsignacion;
    }

    public String getUserNameAsignacion() {
        return userNameAsignacion;
    }

    public void setUserNameAsignacion(String userNameAsignacion) {
        this.userNameAsignacion = userNameAsignacion;
    }

    public String getUserNamePropietario() {
        return userNamePropietario;
    }

    public void setUserNamePropietario(String userNamePropietario) {
        this.userNamePropietario = userNamePropietario;
    }

    public Long getIdOrganizacion() {
        return idOrganizacion;
    }

    public void setIdOrganizacion(Long idOrganizacion) {
        this.idOrganizacion = idOrganizacion;
    }

    public String getNombreTitular() {
        return nombreTitular;
    }

    public void setNombreTitular(String nombreTitular) {
        this.nombreTitular = nombreTitular;
    }

    public OptionString getUsuarioTitularAnterior() {
        return usuarioTitularAnterior;
    }

    public void setUsuarioTitularAnterior(OptionString usuarioTitularAnterior) {
        this.usuarioTitularAnterior = usuarioTitularAnterior;
    }

    public OptionString getUsuarioAsignacion() {
        return usuarioAsignacion;
    }

    public void setUsuarioAsignacion(OptionString usuarioAsignacion) {
        this.usuarioAsignacion = usuarioAsignacion;
    }

    public OptionString getUsuarioTitular() {
        return usuarioTitular;
    }

    public void setUsuarioTitular(OptionString usuarioTitular) {
        this.usuarioTitular = usuarioTitular;
    }

    public OptionString getOrganizacion() {
        return organizacion;
    }

    public void setOrganizacion(OptionString organizacion) {
        this.organizacion = organizacion;
    }

    public Long getTabActiva() {
        return tabActiva;
    }

    public void setTabActiva(Long tabActiva) {
        this.tabActiva = tabActiva;
    }

    public String getTiempoAtendido() {
        return tiempoAtendido;
    }

    public void setTiempoAtendido(String tiempoAtendido) {
        this.tiempoAtendido = tiempoAtendido;
    }

    public boolean isActualizaExpediente() {
        return actualizaExpediente;
    }

    public void setActualizaExpediente(boolean actualizaExpediente) {
        this.actualizaExpediente = actualizaExpediente;
    }

    public OptionString getOrganizacionAnterior() {
        return organizacionAnterior;
    }

    public void setOrganizacionAnterior(OptionString organizacionAnterior) {
        this.organizacionAnterior = organizacionAnterior;
    }

    public String getMotivoDevolucion() {
        return motivoDevolucion;
    }

    public void setMotivoDevolucion(String motivoDevolucion) {
        this.motivoDevolucion = motivoDevolucion;
    }
}
