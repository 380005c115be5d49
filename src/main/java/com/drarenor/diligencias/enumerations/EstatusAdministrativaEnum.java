/*
 * Pairs each administrative status label with a numeric code that is kept as a string.
 */
package com.drarenor.diligencias.enumerations;

public enum EstatusAdministrativaEnum {
    /**
     * valorEstatus runs "0" to "3" in declaration order, so it equals the ordinal as text; compare
     * it as a string, not as an int.
     */
    CONCLUIDO("Concluido", "0"),
    CONCLUIDO_SALVO_DERECHO("Concluido Salvo derecho", "1"),
    SALVO_DERECHO_CONCLUIR("Salvo Derecho Concluir", "2"),
    /**
     * The label here is only "Concluir", which differs from the constant name.
     */
    NINGUNO_CONCLUIR("Concluir", "3");
    private String estatus;
    private String valorEstatus;

    EstatusAdministrativaEnum(String estatus, String valorEstatus) {
        this.estatus = estatus;
        this.valorEstatus = valorEstatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getValorEstatus() {
        return valorEstatus;
    }

    public void setValorEstatus(String valorEstatus) {
        this.valorEstatus = valorEstatus;
    }
}
