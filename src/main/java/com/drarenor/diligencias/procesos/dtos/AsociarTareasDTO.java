/*
 * Pairs one diligencia id with the list of ids to associate with it, plus the members inherited
 * from BaseActivoDTO.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

public class AsociarTareasDTO extends BaseActivoDTO {

    private String idDiligencia;
    private List<String> diligenciasAsociadas;

    public String getIdDiligencia() {
        return idDiligencia;
    }

    public void setIdDiligencia(String idDiligencia) {
        this.idDiligencia = idDiligencia;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this DTO's contents.
     */
    public List<String> getDiligenciasAsociadas() {
        return diligenciasAsociadas;
    }

    public void setDiligenciasAsociadas(List<String> diligenciasAsociadas) {
        this.diligenciasAsociadas = diligenciasAsociadas;
    }
}
