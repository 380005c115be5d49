/*
 * Event payload wrapping one DiligenciaDto; @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Data;

@Data
public class DiligenciaActualizadaActionValuesDTO extends ActionValuesDTO {
  private DiligenciaDto diligenciaDto;
}
