/*
 * Carries optional search criteria, on top of whatever Filtro holds, as plain properties. Each
 * setter stores its argument as given, and each getter returns that same value. There is no
 * validation, default or conversion, so any rules about which criteria go together live with the
 * callers. Compared with TareaFiltro, it repeats the basic fields but takes tipoTarea as a list.
 * It also adds text, path, organization list, sender and receiver, lookup and date criteria.
 */
package com.drarenor.diligencias.procesos.filters;

import com.drarenor.models.pages.Filtro;

import java.util.Date;
import java.util.List;

public class TareaDocumentFiltro extends Filtro {

  private static final long serialVersionUID = 1L;

  private Long idSolicitudColaboracion;
  /**
   * A list here, so several task types can be given at once. Null and an empty list are kept as
   * distinct values, and neither is treated specially.
   */
  private List<String> tipoTarea;
  private String usuario;
  private Long idOrganizacion;
  private String tipoUsuario;
  private String folioNic;
  private String folioNuc;
  private String createdBy;
  /**
   * A primitive, so it starts as false and cannot be left unset, while every object field starts
   * as null.
   */
  private boolean userAdmin;
  /**
   * A plain String rather than EstadoEnum, so any text is accepted and stored unchanged.
   */
  private String estadoTarea;
  private String texto;
  private List<String> paths;
  private String usuarioReceptor;
  private String idTareaPadre;
  private String usuarioEmisor;
  private String excluirUsuario;
  private List<Long> organizaciones;
  private String oficialSecretario;
  /**
   * The three lookup strings are stored as given. The getter and setter for loookupForeingField
   * keep that spelling, so bean-style access uses the property name loookupForeingField.
   */
  private String lookupFrom;
  private String loookupForeingField;
  private String lookupAs;

  public Long getIdSolicitudColaboracion() {
    return idSolicitudColaboracion;
  }

  public void setIdSolicitudColaboracion(Long idSolicitudColaboracion) {
    this.idSolicitudColaboracion = idSolicitudColaboracion;
  }

  public List<String> getTipoTarea() {
    return tipoTarea;
  }

  public void setTipoTarea(List<String> tipoTarea) {
    this.tipoTarea = tipoTarea;
  }

  public String getUsuario() {
    return usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public Long getIdOrganizacion() {
    return idOrganizacion;
  }

  public void setIdOrganizacion(Long idOrganizacion) {
    this.idOrganizacion = idOrganizacion;
  }

  public String getTipoUsuario() {
    return tipoUsuario;
  }

  public void setTipoUsuario(String tipoUsuario) {
    this.tipoUsuario = tipoUsuario;
  }

  public String getFolioNic() {
    return folioNic;
  }

  public void setFolioNic(String folioNic) {
    this.folioNic = folioNic;
  }

  public String getFolioNuc() {
    return folioNuc;
  }

  public void setFolioNuc(String folioNuc) {
    this.folioNuc = folioNuc;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public boolean isUserAdmin() {
    return userAdmin;
  }

  public void setUserAdmin(boolean userAdmin) {
    this.userAdmin = userAdmin;
  }

  public String getEstadoTarea() {
    return estadoTarea;
  }

  public void setEstadoTarea(String estadoTarea) {
    this.estadoTarea = estadoTarea;
  }

  public String getTexto() {
    return texto;
  }

  public void setTexto(String texto) {
    this.texto = texto;
  }

  public List<String> getPaths() {
    return paths;
  }

  /**
   * Keeps the caller's list object, not a copy, so later additions or removals made by the caller
   * show through getPaths. setTipoTarea and setOrganizaciones behave the same way.
   */
  public void setPaths(List<String> paths) {
    this.paths = paths;
  }

  /**
   * Static, so it belongs to the class rather than to a filter instance, and it always returns 1L.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public String getUsuarioReceptor() {
    return usuarioReceptor;
  }

  public void setUsuarioReceptor(String usuarioReceptor) {
    this.usuarioReceptor = usuarioReceptor;
  }

  public String getIdTareaPadre() {
    return idTareaPadre;
  }

  public void setIdTareaPadre(String idTareaPadre) {
    this.idTareaPadre = idTareaPadre;
  }

  public String getUsuarioEmisor() {
    return usuarioEmisor;
  }

  public void setUsuarioEmisor(String usuarioEmisor) {
    this.usuarioEmisor = usuarioEmisor;
  }

  public String getExcluirUsuario() {
    return excluirUsuario;
  }

  public void setExcluirUsuario(String excluirUsuario) {
    this.excluirUsuario = excluirUsuario;
  }

  public List<Long> getOrganizaciones() {
    return organizaciones;
  }

  public void setOrganizaciones(List<Long> organizaciones) {
    this.organizaciones = organizaciones;
  }

  public String getOficialSecretario() {
    return oficialSecretario;
  }

  public void setOficialSecretario(String oficialSecretario) {
    this.oficialSecretario = oficialSecretario;
  }

  public String getLookupFrom() {
    return lookupFrom;
  }

  public void setLookupFrom(String lookupFrom) {
    this.lookupFrom = lookupFrom;
  }

  public String getLoookupForeingField() {
    return loookupForeingField;
  }

  public void setLoookupForeingField(String loookupForeingField) {
    this.loookupForeingField = loookupForeingField;
  }

  public String getLookupAs() {
    return lookupAs;
  }

  public void setLookupAs(String lookupAs) {
    this.lookupAs = lookupAs;
  }
  private String nombreDelito;
  private String folio;
  /**
   * fechaInicio and fechaFin are set independently. Either may be null, and a start later than the
   * end is stored as is.
   */
  private Date fechaInicio;
  private Date fechaFin;

  private Date fechaCreacion;

  public String getNombreDelito() {
    return nombreDelito;
  }

  public void setNombreDelito(String nombreDelito) {
    this.nombreDelito = nombreDelito;
  }

  public String getFolio() {
    return folio;
  }

  public void setFolio(String folio) {
    this.folio = folio;
  }

  public Date getFechaInicio() {
    return fechaInicio;
  }

  /**
   * Stores the caller's Date object, not a copy, so calling setTime on it afterwards also changes
   * what getFechaInicio returns. The same holds for fechaFin and fechaCreacion.
   */
  public void setFechaInicio(Date fechaInicio) {
    this.fechaInicio = fechaInicio;
  }

  public Date getFechaFin() {
    return fechaFin;
  }

  public void setFechaFin(Date fechaFin) {
    this.fechaFin = fechaFin;
  }

  public Date getFechaCreacion() {
    return fechaCreacion;
  }

  public void setFechaCreacion(Date fechaCreacion) {
    this.fechaCreacion = fechaCreacion;
  }


}
