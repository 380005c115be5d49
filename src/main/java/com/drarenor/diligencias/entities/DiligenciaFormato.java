/*
 * Small bean with hand-written accessors pairing an OptionString formato with a formatoAutomatico
 * flag; no mapping annotations appear here.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.models.OptionString;
import com.drarenor.documents.EntryDocument;

public class DiligenciaFormato extends EntryDocument {

    private OptionString formato;

    /**
     * Boolean wrapper, so an unset value reads back as null rather than false.
     */
    private Boolean formatoAutomatico;

    public OptionString getFormato() {
        return formato;
    }

    public void setFormato(OptionString formato) {
        this.formato = formato;
    }

    public Boolean getFormatoAutomatico() {
        return formatoAutomatico;
    }

    public void setFormatoAutomatico(Boolean formatoAutomatico) {
        this.formatoAutomatico = formatoAutomatico;
    }
}
