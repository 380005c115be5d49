package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de diligencias de tipo EVENTO.
 */
@Getter
@Setter
public class EventoFiltro extends Filtro {
    /**
     * Uno o varios estados separados por coma.
     */
    private String estatus;
    /**
     * This is null unless set, because Lombok adds no default value.
     */
    private String idDiligenciaPadre;
    /**
     * Texto (expresión regular) que se busca en fecha, hora fin, lugar y asunto del evento.
     */
    private String textToSearch;
}
