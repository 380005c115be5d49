/*
 * Links an attended person to an expediente by their ids, carrying the display name and intervener
 * type alongside.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Persona atendida en la recepción de un expediente.
 */
@Getter
@Setter
public class PersonaAtendidaDTO extends BaseActivoDTO {
    private Long id;
    private Long idExpediente;
    private Long idPersona;
    private String nombreCompleto;
    private OptionString tipoInterviniente;
}
