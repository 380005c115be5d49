/*
 * Extends EntryDocument with three typed lists of DTOs, one each for vehicles, objects and
 * weapons, kept apart instead of one mixed collection. Each getter returns the stored list itself,
 * so a caller that adds or removes items changes this object directly.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.documents.EntryDocument;

import java.util.List;

public class Indicio extends EntryDocument {

    /**
     * All three lists start null rather than empty, so callers must null-check before iterating or
     * adding.
     */
    private List<VehiculoExpedienteDTO> vehiculoIndicios;
    private List<ObjetoExpedienteDTO> objetoIndicios;
    private List<ArmaExpedienteDTO> armaIndicios;

    public List<VehiculoExpedienteDTO> getVehiculoIndicios() {
        return vehiculoIndicios;
    }

    public void setVehiculoIndicios(List<VehiculoExpedienteDTO> vehiculoIndicios) {
        this.vehiculoIndicios = vehiculoIndicios;
    }

    public List<ObjetoExpedienteDTO> getObjetoIndicios() {
        return objetoIndicios;
    }

    public void setObjetoIndicios(List<ObjetoExpedienteDTO> objetoIndicios) {
        this.objetoIndicios = objetoIndicios;
    }

    public List<ArmaExpedienteDTO> getArmaIndicios() {
        return armaIndicios;
    }

    public void setArmaIndicios(List<ArmaExpedienteDTO> armaIndicios) {
        this.armaIndicios = armaIndicios;
    }
}
