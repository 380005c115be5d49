/*
 * Plain data carrier extending BaseActivoDTO, with Lombok-generated getters and setters and no
 * logic of its own.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArmaExpedienteDTO extends BaseActivoDTO {

  private Long id;
  private Long idArma;
  private Long idExpediente;
  private String notas;
  private ArmaDTO arma;
  private OptionString motivo;
  private String tiempoAtencion;
  private Long tabActiva;
  private String estatus;
  private String folioLlamado;
  /**
   * Primitive, so it reads false when never set; Lombok names its getter isFromDiligencia.
   */
  private boolean fromDiligencia;
}
