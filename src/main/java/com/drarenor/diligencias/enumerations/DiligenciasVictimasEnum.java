/*
 * Lists victim-related diligencias, each with a display name and an id string read through
 * getters.
 */
package com.drarenor.diligencias.enumerations;

public enum DiligenciasVictimasEnum {

    /**
     * The nombre strings differ in case and wording from the constant names, so look constants up
     * by getId or getNombreDiligencia, not by name().
     */
    SOLICITUD_DE_INTERVENCION_A_PERICIALES("Solicitudes de Intervención a Periciales","60528935702598c660736266"),
    INFORME_INASISTENCIA("Informe de inasistencia o improcedencia","605d1459702598c660b596fd"),
    INFORME_TRABAJO_SOCIAL("Informe en materia de trabajo Social","605d191a702598c660b5c53b"),
    INFORME_PERICIAL("Informe Pericial (dictamen) en Psicología","605d1a2f702598c660b5cdf4"),
    /**
     * This id is a short numeric string, unlike the 24-character hex ids above, so do not assume
     * all ids here share one format.
     */
    TRABAJADOR_SOCIAL_VICITMAS("TRABAJADOR SOCIAL DE VÍCTIMAS", "257");

    private String nombreDiligencia;
    private String id;

    DiligenciasVictimasEnum(String nombreDiligencia, String id) {
        this.nombreDiligencia = nombreDiligencia;
        this.id = id;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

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
