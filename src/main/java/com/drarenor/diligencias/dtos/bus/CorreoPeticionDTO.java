/*
 * Message bean, extending BaseDTO with a fixed serialVersionUID, that bundles two folio strings, a
 * field name, a recipients string and a string-to-string parameter map, each set and read through
 * plain accessors with no checks.
 */
package com.drarenor.diligencias.dtos.bus;

import com.drarenor.models.dtos.BaseDTO;

import java.util.HashMap;

public class CorreoPeticionDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;
    private String folioDiligencia;
    private String folioNuc;
    private String field;
    /**
     * A single String, not a collection; any separator between several recipients is left to
     * whoever fills and reads it.
     */
    private String destinatarios;
    private HashMap<String, String> parametros;

    public String getFolioDiligencia() {
        return folioDiligencia;
    }

    public void setFolioDiligencia(String folioDiligencia) {
        this.folioDiligencia = folioDiligencia;
    }

    public String getFolioNuc() {
        return folioNuc;
    }

    public void setFolioNuc(String folioNuc) {
        this.folioNuc = folioNuc;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDestinatarios() {
        return destinatarios;
    }

    public void setDestinatarios(String destinatarios) {
        this.destinatarios = destinatarios;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public HashMap<String, String> getParametros() {
        return parametros;
    }

    /**
     * Keeps the caller's map itself, so later puts on that map change this request; null is
     * accepted and returned as is.
     */
    public void setParametros(HashMap<String, String> parametros) {
        this.parametros = parametros;
    }
}
