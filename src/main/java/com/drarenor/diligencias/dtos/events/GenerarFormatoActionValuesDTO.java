/*
 * Deprecated event payload that adds no fields to ActionValuesDTO.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.services.events.model.ActionValuesDTO;

@Deprecated
public class GenerarFormatoActionValuesDTO extends ActionValuesDTO {
}
