/*
 * Carries one process linking an imputado and a victima, both IntervinienteDTO, to a
 * SustentoExpedienteDTO, with a status id and the places attached to it. Each party and the
 * sustento can appear as a Long id, as a nested object, and for the parties also as a flattened
 * name string. Nothing in the class keeps these forms consistent.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

public class ProcesoDTO extends BaseActivoDTO {

    private Long id;
    private Long idImputado;
    /**
     * Status is held only as an id, with no nested object.
     */
    private Long idEstatus;
    private Long idSustentoExpediente;
    private Long idVictima;
    private IntervinienteDTO imputado;
    private IntervinienteDTO victima;
    private SustentoExpedienteDTO sustentoExpediente;

    /**
     * These name strings are set by callers and are not derived from imputado or victima in this
     * class.
     */
    private String nombreImputado;
    private String nombreVictima;
    private String nombremodalidad;

    /**
     * Declared without an access modifier, so classes in this package can read or replace it
     * directly, not only through the accessors. The list is held by reference.
     */
    List<ProcesoLugarExpedienteDTO> lugares;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdImputado() {
        return idImputado;
    }

    public void setIdImputado(Long idImputado) {
        this.idImputado = idImputado;
    }

    public Long getIdEstatus() {
        return idEstatus;
    }

    public void setIdEstatus(Long idEstatus) {
        this.idEstatus = idEstatus;
    }

    public Long getIdSustentoExpediente() {
        return idSustentoExpediente;
    }

    public void setIdSustentoExpediente(Long idSustentoExpediente) {
        this.idSustentoExpediente = idSustentoExpediente;
    }

    public Long getIdVictima() {
        return idVictima;
    }

    public void setIdVictima(Long idVictima) {
        this.idVictima = idVictima;
    }

    public String getNombreImputado() {
        return nombreImputado;
    }

    public void setNombreImputado(String nombreImputado) {
        this.nombreImputado = nombreImputado;
    }

    public String getNombreVictima() {
        return nombreVictima;
    }

    public void setNombreVictima(String nombreVictima) {
        this.nombreVictima = nombreVictima;
    }

    public String getNombremodalidad() {
        return nombremodalidad;
    }

    public void setNombremodalidad(String nombremodalidad) {
        this.nombremodalidad = nombremodalidad;
    }

    public IntervinienteDTO getImputado() {
        return imputado;
    }

    public void setImputado(IntervinienteDTO imputado) {
        this.imputado = imputado;
    }

    public IntervinienteDTO getVictima() {
        return victima;
    }

    public void setVictima(IntervinienteDTO victima) {
        this.victima = victima;
    }

    public SustentoExpedienteDTO getSustentoExpediente() {
        return sustentoExpediente;
    }

    public void setSustentoExpediente(SustentoExpedienteDTO sustentoExpediente) {
        this.sustentoExpediente = sustentoExpediente;
    }

    public List<ProcesoLugarExpedienteDTO> getLugares() {
        return lugares;
    }

    public void setLugares(List<ProcesoLugarExpedienteDTO> lugares) {
        this.lugares = lugares;
    }
}
