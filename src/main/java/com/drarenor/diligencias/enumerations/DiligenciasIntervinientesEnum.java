/*
 * Pairs one diligencia name with its id string, and callers read either one through a getter.
 */
package com.drarenor.diligencias.enumerations;

public enum DiligenciasIntervinientesEnum {
    ACEPTAR_DESIGNACION_DE_ASESOR_JURIDICO("Aceptar designación de asesor jurídico","60465239702598c660258d7e");

    private String nombreDiligencia;
    private String id;

    DiligenciasIntervinientesEnum(String nombreDiligencia, String id) {
        this.nombreDiligencia = nombreDiligencia;
        this.id = id;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

    /**
     * This setter and the one below change the shared constant, so every caller in the process
     * sees the new value.
     */
    public void setNombreDiligencia(String nombreDiligencia) {
        this.nombreDiligencia = nombreDiligencia;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
