/*
 * Holds one diligencia, CERTIFICADO_INTEGRIDAD_FISICA, with its display name and id string.
 */
package com.drarenor.diligencias.enumerations;

public enum DiligenciasTurnadorEnum {

    CERTIFICADO_INTEGRIDAD_FISICA("Certificado de integridad física","5f779bcbd7f93fcdfc59418b");

    private String nombreDiligencia;
    private String id;

    DiligenciasTurnadorEnum(String nombreDiligencia, String id) {
        this.nombreDiligencia = nombreDiligencia;
        this.id = id;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

    /**
     * Setters change the single shared constant, so any code that reads it later gets the new name
     * or id.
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
