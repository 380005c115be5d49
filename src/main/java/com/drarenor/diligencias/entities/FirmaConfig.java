/*
 * Mutable bean of six configuration values: two Strings, two String lists, a String flag and a
 * Boolean. No field has a default, so each reads null until its setter runs, and no setter
 * validates or copies its argument.
 */
package com.drarenor.diligencias.entities;

import java.util.List;

public class FirmaConfig {
    private String titulo;
    private List<String> tipoInterviniente;
    private List<String> categoriaInterviniente;
    /**
     * Kept as text rather than a boolean; this class neither parses nor checks its content.
     */
    private String requerido;
    private String tipoFirma;
    /**
     * Boxed Boolean, so it has three states; unboxing it in a condition while still null throws
     * NullPointerException.
     */
    private Boolean showCat;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public List<String> getTipoInterviniente() {
        return tipoInterviniente;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getTipoInterviniente.
     */
    public void setTipoInterviniente(List<String> tipoInterviniente) {
        this.tipoInterviniente = tipoInterviniente;
    }

    public List<String> getCategoriaInterviniente() {
        return categoriaInterviniente;
    }

    public void setCategoriaInterviniente(List<String> categoriaInterviniente) {
        this.categoriaInterviniente = categoriaInterviniente;
    }

    public String getRequerido() {
        return requerido;
    }

    public void setRequerido(String requerido) {
        this.requerido = requerido;
    }

    public String getTipoFirma() {
        return tipoFirma;
    }

    public void setTipoFirma(String tipoFirma) {
        this.tipoFirma = tipoFirma;
    }

    public Boolean getShowCat() {
        return showCat;
    }

    public void setShowCat(Boolean showCat) {
        this.showCat = showCat;
    }
}
