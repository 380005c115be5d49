/*
 * Describes which formats to receive for a diligencia: its id, the list of format identifiers, a
 * user and a handler id, on top of inherited BaseDTO members; ReceptorAutomaticoDTO builds on it.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.models.dtos.BaseDTO;

import java.util.List;

public class ReceptorFormatosDTO extends BaseDTO {
    private String idDiligencia;
    private List<String> formatos;
    private String usuario;
    private String idManejador;

    public String getIdDiligencia() {
        return idDiligencia;
    }

    public void setIdDiligencia(String idDiligencia) {
        this.idDiligencia = idDiligencia;
    }

    /**
     * Returns the same list instance the setter stored, or null if it was never set.
     */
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
