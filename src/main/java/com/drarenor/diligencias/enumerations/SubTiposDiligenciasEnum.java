/*
 * Maps each diligencia subtype to a display label.
 */
package com.drarenor.diligencias.enumerations;

public enum  SubTiposDiligenciasEnum {

    ACTO_INVESTIGACION("Acto de Investigación"),
    /**
     * The constant name SOLICITUD carries the label "Interna", so the name and the label differ.
     */
    SOLICITUD("Interna"),
    EXTERNA("Externa"),
    DETERMINACION("Determinación"),
    CADENA_CUSTODIA("Cadena de Custodia"),
    SOLICITUD_IO("Solicitud IO"),
    CENTRO_DE_ATENCION_A_VICTIMAS("Centro de atención a víctimas");

    public String getSubTipoDiligencia() {
        return subTipoDiligencia;
    }

    /**
     * Each enum constant is a single shared instance, so a label set here is seen by every later
     * reader.
     */
    public void setSubTipoDiligencia(String subTipoDiligencia) {
        this.subTipoDiligencia = subTipoDiligencia;
    }

    private String subTipoDiligencia;

    SubTiposDiligenciasEnum(String subTipoDiligencia) {
        this.subTipoDiligencia = subTipoDiligencia;
    }
}
