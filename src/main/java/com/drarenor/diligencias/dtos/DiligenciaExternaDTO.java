/*
 * Mutable data carrier for an external diligencia record. It only stores values given to its
 * setters and returns the same references from its getters, with no validation, defaulting or
 * derived state. It adds ten private fields to whatever BaseActivoDTO already holds. Every field
 * is null until its setter runs, so callers must handle null for each one.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.OptionLong;

import com.drarenor.models.dtos.BaseActivoDTO;

public class DiligenciaExternaDTO extends BaseActivoDTO {
    /**
     * The record's own identifier is a String, while the linked expediente below is referenced by
     * a Long, so the two identifiers cannot be compared or swapped directly.
     */
    private String id;
    private Long    idExpediente;
    /**
     * Held as an OptionString wrapper rather than a plain String, as unidadOrigen is held as an
     * OptionLong. Each getter returns the stored wrapper object itself, or null if it was never
     * set.
     */
    private OptionString nombreDiligencia;
    private String autoridadEmisora;
    private String numeroOficio;
    private String detalleDiligencia;
    private OptionLong unidadOrigen;
    private String nombreCompletoCreacion;
    private String      postFijo;
    /**
     * A String kept apart from id. Each has its own setter and nothing in this class links the
     * two.
     */
    private String idNegocio;

    public OptionString getNombreDiligencia() {
        return nombreDiligencia;
    }

    public void setNombreDiligencia(OptionString nombreDiligencia) {
        this.nombreDiligencia = nombreDiligencia;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public String getAutoridadEmisora() {
        return autoridadEmisora;
    }

    public void setAutoridadEmisora(String autoridadEmisora) {
        this.autoridadEmisora = autoridadEmisora;
    }

    public String getNumeroOficio() {
        return numeroOficio;
    }

    public void setNumeroOficio(String numeroOficio) {
        this.numeroOficio = numeroOficio;
    }

    public String getDetalleDiligencia() {
        return detalleDiligencia;
    }

    public void setDetalleDiligencia(String detalleDiligencia) {
        this.detalleDiligencia = detalleDiligencia;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OptionLong getUnidadOrigen() {
        return unidadOrigen;
    }

    public void setUnidadOrigen(OptionLong unidadOrigen) {
        this.unidadOrigen = unidadOrigen;
    }

    public String getNombreCompletoCreacion() {
        return this.nombreCompletoCreacion;
    }

    public void setNombreCompletoCreacion(String nombreCompletoCreacion) {
        this.nombreCompletoCreacion = nombreCompletoCreacion;
    }

    public String getPostFijo() {
        return postFijo;
    }

    public void setPostFijo(String postFijo) {
        this.postFijo = postFijo;
    }

    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }
}
