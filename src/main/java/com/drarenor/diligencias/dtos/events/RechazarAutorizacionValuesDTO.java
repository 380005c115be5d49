/*
 * Event payload pairing a TareaDocumentDTO with an EstadoDocumentDTO through Lombok getters and
 * setters; each stays null until set.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RechazarAutorizacionValuesDTO extends ActionValuesDTO {
  private TareaDocumentDTO tareaDocumentDTO;
  private EstadoDocumentDTO estadoDocumentDTO;

}
