/*
 * Pairs each kind of consecutive with a display type string and a short acronym, both read through
 * getters.
 */
package com.drarenor.diligencias.enumerations;

public enum ConsecutivoEnum {

    /**
     * tipo must be compared exactly as written, accents and spaces included, and it can differ
     * from name(): ACTO_INVESTIGACION has tipo "SIMPLE".
     */
    SOLICITUD("SOLICITUD", "SIF"),
    ACTO_INVESTIGACION("SIMPLE", "ADI"),
    EXTERNA("EXTERNA", "SLE"),
    RESOLUCION("RESOLUCIÓN", "RSN"),
    DETERMINACION("DETERMINACIÓN", "DTN"),
    EVENTO("EVENTO", "EVE"),
    ORDEN_JUDICIAL("ORDEN JUDICIAL", "ORDJ"),
    SOLICITUD_IO("SOLICITUD IO", "SLIO"),
    /**
     * Same tipo and acronym as the nombre and acronym of
     * NombreDiligenciaMascEnum.OFICIO_DERIVACION.
     */
    MASC_OFICIO_DERIVACION("Oficio de derivación", "MASC");


    private String tipo;

    private String acronimo;

    ConsecutivoEnum(String tipo, String acronimo) {
        this.tipo = tipo;
        this.acronimo = acronimo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getAcronimo() {
        return acronimo;
    }

    public void setAcronimo(String acronimo) {
        this.acronimo = acronimo;
    }
}
