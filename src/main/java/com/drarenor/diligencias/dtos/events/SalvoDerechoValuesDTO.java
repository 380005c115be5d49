/*
 * Event payload with one boolean flag that is false unless set; @Data names its getter
 * isSalvoDerecho.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Data;

@Data
public class SalvoDerechoValuesDTO extends ActionValuesDTO {
  boolean salvoDerecho;

}
