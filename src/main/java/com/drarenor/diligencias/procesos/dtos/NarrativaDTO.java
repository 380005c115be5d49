/*
 * Carries a narrative of events tied to an expediente by id: the full description, the time,
 * manner and place as separate texts, the event date and hour, and a request type id. The class
 * only stores these values and derives none from another.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

public class NarrativaDTO extends BaseActivoDTO {

    private String idTipoSolicitud;

    private String descCompletaNarrativa;

    private String tiempo;

    private String modo;

    private String lugar;

    /**
     * Date is mutable and the accessors pass the same instance in and out, so changing the
     * returned object changes the stored date.
     */
    private Date fechaNarrativaHechos;

    /**
     * The hour is kept as a String apart from the Date; nothing here parses it or merges it into
     * the date, so its format is whatever the sender supplies.
     */
    private String horaNarrativaHechos;

    private Long expedienteId;

    public String getIdTipoSolicitud() {
        return idTipoSolicitud;
    }

    public void setIdTipoSolicitud(String idTipoSolicitud) {
        this.idTipoSolicitud = idTipoSolicitud;
    }

    public String getDescCompletaNarrativa() {
        return descCompletaNarrativa;
    }

    public void setDescCompletaNarrativa(String descCompletaNarrativa) {
        this.descCompletaNarrativa = descCompletaNarrativa;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public String getLugar() {
        return lugar;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public Date getFechaNarrativaHechos() {
        return fechaNarrativaHechos;
    }

    public void setFechaNarrativaHechos(Date fechaNarrativaHechos) {
        this.fechaNarrativaHechos = fechaNarrativaHechos;
    }

    public String getHoraNarrativaHechos() {
        return horaNarrativaHechos;
    }

    public void setHoraNarrativaHechos(String horaNarrativaHechos) {
        this.horaNarrativaHechos = horaNarrativaHechos;
    }

    public Long getExpedienteId() {
        return expedienteId;
    }

    public void setExpedienteId(Long expedienteId) {
        this.expedienteId = expedienteId;
    }
}
