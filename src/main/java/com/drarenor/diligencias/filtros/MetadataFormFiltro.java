package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de formularios de metadatos.
 */
@Getter
@Setter
public class MetadataFormFiltro extends Filtro {
    /**
     * Both id and label start as null, because Lombok adds no defaults.
     */
    private String id;
    private String label;
}
