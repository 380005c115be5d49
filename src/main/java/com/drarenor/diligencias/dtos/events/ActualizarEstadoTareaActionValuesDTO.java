/*
 * Event payload carrying one TareaDocumentDTO; only a getter and setter are generated, so equals
 * and hashCode stay as inherited.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActualizarEstadoTareaActionValuesDTO extends ActionValuesDTO {
  TareaDocumentDTO tareaDocumentDTO;
}
