/*
 * Maps CAMBIO_ESTATUS_MANDAMIENTO to one configuration id string.
 */
package com.drarenor.diligencias.enumerations;

public enum CodigoDiligenciaConfigEnum {

    CAMBIO_ESTATUS_MANDAMIENTO("5fa9586b702598c660b6c1a9");
    private String idDiligenciaConfig;

    CodigoDiligenciaConfigEnum(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }

    public String getIdDiligenciaConfig() {
        return idDiligenciaConfig;
    }

    /**
     * Constants are shared singletons, so this changes the id for every caller in the process.
     */
    public void setIdDiligenciaConfig(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }
}
