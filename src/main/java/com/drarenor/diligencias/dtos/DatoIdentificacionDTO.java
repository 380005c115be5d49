/*
 * Data carrier extending BaseActivoDTO, with Lombok accessors and no logic.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DatoIdentificacionDTO extends BaseActivoDTO {

  private Long id;
  private String folioIdentificacion;
  private String autoridadEmisora;
  private Date fechaEmision;
  private Long idPersona;
  /**
   * The document type appears three ways: this id, the tipoDocumento option and the
   * tipoDocumentoDTO object; nothing here keeps them consistent.
   */
  private Long idTipoDocumento;
  private String descDocumentoIdentificacion;
  private Date fechaVencimientoDocumento;
  private OptionString tipoDocumento;
  private CatologoValorDTO tipoDocumentoDTO;
  private String estatus;
  /**
   * Primitive, so it defaults to false.
   */
  private boolean fromDiligencia;
}
