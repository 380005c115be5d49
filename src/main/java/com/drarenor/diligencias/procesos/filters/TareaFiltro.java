/*
 * Carries a smaller set of optional task search criteria on top of Filtro, as plain properties
 * that store and return values unchanged, with no checks or defaults.
 */
package com.drarenor.diligencias.procesos.filters;

import com.drarenor.models.pages.Filtro;

public class TareaFiltro extends Filtro {
  private static final long serialVersionUID = 1L;
  private Long idSolicitudColaboracion;
  /**
   * A single task type, unlike TareaDocumentFiltro, where the field of the same name is a list of
   * task types.
   */
  private String tipoTarea;
  private String usuario;
  private Long idOrganizacion;
  private String tipoUsuario;
  private String folioNic;
  private String folioNuc;
  private String createdBy;
  /**
   * Starts as false, while the object fields start as null until set.
   */
  private boolean userAdmin;
  /**
   * Free text rather than EstadoEnum, so any string is kept as given.
   */
  private String estadoTarea;

  public Long getIdSolicitudColaboracion() {
    return idSolicitudColaboracion;
  }

  public void setIdSolicitudColaboracion(Long idSolicitudColaboracion) {
    this.idSolicitudColaboracion = idSolicitudColaboracion;
  }

  public String getTipoTarea() {
    return tipoTarea;
  }

  public void setTipoTarea(String tipoTarea) {
    this.tipoTarea = tipoTarea;
  }

  public String getUsuario() {
    return usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  /**
   * Takes a Long, so null is accepted and later returned by getIdOrganizacion.
   */
  public void setIdOrganizacion(Long idOrganizacion) {
    this.idOrganizacion = idOrganizacion;
  }

  public Long getIdOrganizacion() {
    return this.idOrganizacion;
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

  public String getTipoUsuario() {
    return tipoUsuario;
  }

  public void setTipoUsuario(String tipoUsuario) {
    this.tipoUsuario = tipoUsuario;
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
}
