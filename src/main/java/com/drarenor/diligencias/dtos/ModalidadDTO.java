package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Modalidad de un delito en el catálogo de sustentos legales.
 */
@Getter
@Setter
public class ModalidadDTO extends BaseActivoDTO {
    private Long id;
    /**
     * idDelito ties the modality to its crime; null leaves it unlinked.
     */
    private Long idDelito;
    private String nombre;
    private String descripcion;
}
