package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Estado del catálogo de estados de tarea; nombre es el nombre de EstadoEnum.getNombre().
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EstadoDocumentDTO extends BaseActivoDTO {
    private String id;
    /**
     * Has no discriminador, so states of different task types that share a nombre look alike here.
     */
    private String nombre;
}
