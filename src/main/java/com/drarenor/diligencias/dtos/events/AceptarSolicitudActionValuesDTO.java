/*
 * Event payload carrying one TareaDocumentDTO; @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Data;

@Data
public class AceptarSolicitudActionValuesDTO extends ActionValuesDTO {
  TareaDocumentDTO tareaDocumentDTO;
}
