package com.drarenor.diligencias.procesos.filters;

import com.drarenor.models.pages.Filtro;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de respuestas de tarea.
 */
@Getter
@Setter
public class RespuestaDocumentFiltro extends Filtro {
    /**
     * Task id as text; nothing here checks its format or presence.
     */
    private String idTarea;
}
