/*
 * Serializable pair of valor and discriminador, used as the key object inside CatologoValorDTO.
 */
package com.drarenor.diligencias.dtos;

import java.io.Serializable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CatalogoValorPKDTO implements Serializable {

  private String valor;
  private String discriminador;

}
