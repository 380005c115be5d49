package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Domicilio de una organización; guarda la colonia como id y como objeto anidado.
 */
@Getter
@Setter
public class DireccionOrganizacionDTO extends BaseActivoDTO {
    private Long id;
    private Long idOrganizacion;
    private String calle;
    private String numeroExterior;
    private String numeroInterior;
    /**
     * idColonia and colonia are set independently, and nothing here copies one into the other.
     */
    private Long idColonia;
    private ColoniaDTO colonia;
}
