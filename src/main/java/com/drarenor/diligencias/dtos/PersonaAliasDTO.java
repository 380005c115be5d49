package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Alias con el que se conoce a una persona.
 */
@Getter
@Setter
public class PersonaAliasDTO extends BaseActivoDTO {
    private Long id;
    /**
     * idPersona links the alias to its person; PersonaDTO holds a list of these.
     */
    private Long idPersona;
    private String alias;
}
