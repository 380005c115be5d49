/*
 * Defines the fixed set of states, each with a display name that getNombre returns. The name can
 * differ from the constant: EN_ESPERA yields "EN ESPERA" and EN_AUTORIZACION yields "EN
 * AUTORIZACIÓN", with a space and an accent.
 */
package com.drarenor.diligencias.procesos.enumerations;

public enum EstadoEnum {
  CREADA("CREADA"),
  NUEVA("NUEVA"),
  EN_ESPERA("EN ESPERA"),
  POR_ATENDER("POR ATENDER"),
  CANCELADA("CANCELADA"),
  RECHAZADA("RECHAZADA"),
  ENVIADA("ENVIADA"),
  CONCLUIDA("CONCLUIDA"),
  POR_ENVIAR("POR ENVIAR"),
  ASIGNADA("ASIGNADA"),
  EN_VALIDACION("EN VALIDACION"),
  EN_CORRECCIÓN("EN CORRECCIÓN"),
  CONTESTADA("CONTESTADA"),
  EN_PROCESO("EN PROCESO"),
  POR_AUTORIZAR("POR AUTORIZAR"),
  EN_AUTORIZACION("EN AUTORIZACIÓN"),
  FINALIZADA("FINALIZADA"),
  EN_ACTUALIZACION("EN ACTUALIZACIÓN"),

  TRANSFERIDA("TRANSFERIDA"),
  RECIBIDA("RECIBIDA"),

  ;

  private String nombre;

  EstadoEnum(String nombre) {
    this.nombre = nombre;
  }

  /**
   * Returns the display name, not name(), which gives the constant.
   */
  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }
}
