/*
 * Plain catalog record of a legal element: numeric id, name and description.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Elemento legal del catálogo de sustentos.
 */
@Getter
@Setter
public class ElementoLegalDTO extends BaseActivoDTO {
    private Long id;
    private String nombre;
    private String descripcion;
}
