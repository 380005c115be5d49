package com.drarenor.diligencias.procesos.documents;

import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Un estado en el historial de una tarea (TareaDocument.estadoTarea), embebido. El estado vigente es el
 * único con activo en true.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EstadoTareaDocument extends EntryDocument {
    /**
     * Copia embebida del estado del catálogo.
     */
    private EstadoDocument estado;
    /**
     * usuarioAsignado and organizacion are what DiligenciaMapperService reads from the first
     * CREADA or FINALIZADA entry to fill the origin user and unit.
     */
    private OptionString usuarioAsignado;
    private OptionLong organizacion;
    private String observaciones;
}
