/*
 * Action-values payload of four strings whose accessors, equals, hashCode and toString come from
 * Lombok's @Data.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Data;

@Data
public class CrearFolioActionValuesDTO extends ActionValuesDTO {

    private String idDiligencia;
    private String sigla;
    private String mask;
    private String username;
}
