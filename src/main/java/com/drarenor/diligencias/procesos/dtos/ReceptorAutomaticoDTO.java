/*
 * Extends the format-receiver request with the id of a diligencia configuration, keeping all
 * inherited fields and accessors.
 */
package com.drarenor.diligencias.procesos.dtos;

public class ReceptorAutomaticoDTO extends ReceptorFormatosDTO {
    private String idDiligenciaConfig;

    public String getIdDiligenciaConfig() {
        return idDiligenciaConfig;
    }

    public void setIdDiligenciaConfig(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }
}
