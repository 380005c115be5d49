/*
 * Physical description of one interviniente, linked by idInterviniente.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Media filiación (rasgos físicos) de un interviniente.
 */
@Getter
@Setter
public class MediaFiliacionDTO extends BaseActivoDTO {
    private Long id;
    private Long idInterviniente;
    /**
     * Height and weight are free-text strings, not numbers. Complexion and the skin, eye and hair
     * traits below are OptionString catalog choices.
     */
    private String estatura;
    private String peso;
    private OptionString complexion;
    private OptionString colorPiel;
    private OptionString colorOjos;
    private OptionString tipoCabello;
    private OptionString colorCabello;
    private String seniasParticulares;
}
