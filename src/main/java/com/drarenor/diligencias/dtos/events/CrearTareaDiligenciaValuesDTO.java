/*
 * Event payload bundling a DiligenciaConfigDTO, an ExpedienteDTO and an answered task id, with
 * Lombok getters and setters.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CrearTareaDiligenciaValuesDTO extends ActionValuesDTO {
  private DiligenciaConfigDTO config;
  private ExpedienteDTO expediente;
  /**
   * This id is a String, unlike the Long ids in VehiculoExpedienteDTO.
   */
  private String idTareaRespondida;
}
