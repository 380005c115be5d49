package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Respuesta de una tarea, ligada a ella por idTarea.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RespuestaDocumentDTO extends BaseActivoDTO {
    private String id;
    /**
     * A String, matching the String id of TareaDocument and TareaDocumentDTO.
     */
    private String idTarea;
    private String descripcion;
}
