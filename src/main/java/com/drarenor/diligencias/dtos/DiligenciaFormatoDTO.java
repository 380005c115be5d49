/*
 * Mutable holder that pairs an OptionString format with a flag for automatic formatting, on top of
 * BaseActivoDTO state.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;

public class DiligenciaFormatoDTO extends BaseActivoDTO {
    private OptionString formato;
    /**
     * A boxed Boolean, null until set; unboxing null throws NullPointerException.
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
