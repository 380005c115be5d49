/*
 * Catalog organization type with id, name and description, exposed through Lombok-generated
 * getters and setters.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Tipo de organización del catálogo.
 */
@Getter
@Setter
public class TipoOrganizacionDTO extends BaseActivoDTO {
    private Long id;
    private String nombre;
    private String descripcion;
}
