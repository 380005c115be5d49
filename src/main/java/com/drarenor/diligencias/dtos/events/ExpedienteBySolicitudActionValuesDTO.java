/*
 * Event payload carrying a DiligenciaDto together with a list of DiligenciaDto copies, exposed
 * through @Data accessors.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Data;

import java.util.List;

@Data
public class ExpedienteBySolicitudActionValuesDTO extends ActionValuesDTO {
  private DiligenciaDto diligenciaDto;
  /**
   * Null until set; the Lombok setter stores the given list itself.
   */
  private List<DiligenciaDto> copiasCreadas;
}
