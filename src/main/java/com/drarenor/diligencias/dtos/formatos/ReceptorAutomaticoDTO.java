/*
 * Extends ReceptorFormatosDTO with one extra string, idDiligenciaConfig, carried alongside the
 * inherited fields through a plain getter and setter.
 */
package com.drarenor.diligencias.dtos.formatos;

public class ReceptorAutomaticoDTO extends ReceptorFormatosDTO {
    private String idDiligenciaConfig;

    public String getIdDiligenciaConfig() {
        return idDiligenciaConfig;
    }

    public void setIdDiligenciaConfig(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }
}
