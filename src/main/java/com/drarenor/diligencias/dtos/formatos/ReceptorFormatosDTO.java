/*
 * Carries a request naming a diligencia by id, a list of format identifiers, a usuario and an
 * idManejador as mutable bean properties on top of BaseDTO, with no validation or defaulting.
 */
package com.drarenor.diligencias.dtos.formatos;

import com.drarenor.models.dtos.BaseDTO;

import java.util.List;

public class ReceptorFormatosDTO extends BaseDTO {
    private String idDiligencia;
    /**
     * Held by reference: setFormatos stores the caller's list and getFormatos returns that same
     * list, so a change made through either is seen by both; it stays null until set.
     */
    private List<String> formatos;
    private String usuario;
    private String idManejador;

    public String getIdDiligencia() {
        return idDiligencia;
    }

    public void setIdDiligencia(String idDiligencia) {
        this.idDiligencia = idDiligencia;
    }

    public List<String> getFormatos() {
        return formatos;
    }

    public void setFormatos(List<String> formatos) {
        this.formatos = formatos;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getIdManejador() {
        return idManejador;
    }

    public void setIdManejador(String idManejador) {
        this.idManejador = idManejador;
    }
}
