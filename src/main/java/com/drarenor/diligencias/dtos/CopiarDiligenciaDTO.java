/*
 * Request data carrier with Lombok accessors; it extends no base class.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.OptionLong;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CopiarDiligenciaDTO {

  private String idNegocio;
  private OptionString usuario;
  private OptionLong unidadOrigen;
  /**
   * Boolean wrapper, so it may be null as well as true or false.
   */
  private Boolean externa;
}
