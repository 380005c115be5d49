package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Sección de la configuración de una diligencia; va embebida en DiligenciaConfig.secciones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SeccionConfig extends EntryDocument {
    private String titulo;
    private String origen;
    /**
     * cardinalidad and orden are Long and may be null. Compare them with equals, not ==.
     */
    private Long cardinalidad;
    private Long orden;
    /**
     * Si es true, los datos de esta sección se sincronizan con su origen (expediente) al actualizar.
     */
    private boolean modificaOrigen;
    /**
     * This is a primitive boolean, so it is false when absent and its getter is isViewOrigen.
     */
    private boolean viewOrigen;
    private FilterBy filterBy;
    private String idSeccion;
}
