/*
 * Mutable bean of assignment data, extending BaseActivoDTO, with one plain getter and setter per
 * field and no validation, defaults or derived values. Expediente keeps two of these, one in
 * titularActual and one in lastTimeTitular, so the same type describes both the current and the
 * earlier assignment of a record. Every setter stores the reference it is given, so Date and
 * OptionString values stay shared with the caller. Object fields start as null and the two boolean
 * flags start as false.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

/**
 * <p>Title: TitularExpedienteDTO</p>
 * <p>Description: Expediente de Titulares</p>
 *
 */
public class TitularExpedienteDTO extends BaseActivoDTO {

   private Long id;
   private Long expedienteId;
   /**
    * Plain user name string stored apart from usuarioTitular; no setter keeps the two in step, so
    * code that changes one must update the other itself.
    */
   private String userNameTitular;
   private Date fechaAsignacion;
   /**
    * Same split as userNameTitular: this string and usuarioAsignacion are set independently of
    * each other.
    */
   private String userNameAsignacion;
   private String userNamePropietario;
   /**
    * Numeric organisation id held separately from the organizacion option; nothing here checks
    * that both point to the same organisation.
    */
   private Long idOrganizacion;
   private String nombreTitular;
   /**
    * Earlier value kept beside usuarioTitular; nothing in this class copies the current value here
    * when usuarioTitular changes, so callers must do that before overwriting it.
    */
   private OptionString usuarioTitularAnterior;
   private OptionString usuarioAsignacion;
   private OptionString usuarioTitular;
   private OptionString organizacion;
   private Long tabActiva;
   /**
    * Held as free text, not a number or duration, and no format is enforced.
    */
   private String tiempoAtendido;
   /**
    * Primitive flag, so it reads false until set and cannot express "not provided", unlike the
    * boxed Long fields that start as null.
    */
   private boolean actualizaExpediente;
   /**
    * Like usuarioTitularAnterior, this is filled only by its own setter and never derived from
    * organizacion.
    */
   private OptionString organizacionAnterior;
   private String motivoDevolucion;
   private boolean enviarNotificacionDeBandejaGeneral;
   private String motivoTransferencia;
   private String motivoSeguimiento;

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

    /**
     * Stores the caller's Date object itself, so later changes to that Date show through
     * getFechaAsignacion.
     */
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

   public boolean isEnviarNotificacionDeBandejaGeneral() {
      return enviarNotificacionDeBandejaGeneral;
   }

   public void setEnviarNotificacionDeBandejaGeneral(boolean enviarNotificacionDeBandejaGeneral) {
      this.enviarNotificacionDeBandejaGeneral = enviarNotificacionDeBandejaGeneral;
   }

   public String getMotivoTransferencia() {
      return motivoTransferencia;
   }

   public void setMotivoTransferencia(String motivoTransferencia) {
      this.motivoTransferencia = motivoTransferencia;
   }

   public String getMotivoSeguimiento() {
      return motivoSeguimiento;
   }

   public void setMotivoSeguimiento(String motivoSeguimiento) {
      this.motivoSeguimiento = motivoSeguimiento;
   }
}
