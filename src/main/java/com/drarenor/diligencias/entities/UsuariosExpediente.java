package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Usuario asignado a una diligencia (Diligencia.usuariosExpedientes). Solo uno está activo a la vez;
 * estatus y activo pasan a false cuando se asigna otro.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UsuariosExpediente extends EntryDocument {
    private String nombre;
    private String unidad;
    /**
     * This is a Boolean and may be null. Test it with Boolean.TRUE.equals rather than by unboxing.
     */
    private Boolean estatus;
    private String username;
    private String motivo;
}
