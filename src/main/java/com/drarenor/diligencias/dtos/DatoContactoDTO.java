package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Dato de contacto de una persona (servicio de personas). estatus "nuevo" indica alta; otro valor, actualización.
 */
@Getter
@Setter
public class DatoContactoDTO extends BaseActivoDTO {
    private Long id;
    private Long idPersona;
    /**
     * tipoContacto is a catalogue option, while contacto holds the raw value with no format check.
     */
    private OptionString tipoContacto;
    private String contacto;
    private String estatus;
    /**
     * Primitivo: false si no se indica. Lombok genera isFromDiligencia.
     */
    private boolean fromDiligencia;
}
