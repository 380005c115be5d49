package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Dato de localización (domicilio) de una persona (servicio de personas). estatus "nuevo" indica alta;
 * otro valor, actualización. El croquis llega en croquisBase64 y se guarda decodificado en croquis.
 */
@Getter
@Setter
public class PersonaLocalizacionDTO extends BaseActivoDTO {
    private Long id;
    private Long idPersona;
    private OptionString tipoDomicilio;
    /**
     * idDireccion and direccion may disagree; no check ties them.
     */
    private Long idDireccion;
    private DireccionDTO direccion;
    private String referencias;
    /**
     * croquis and croquisBase64 hold the same sketch in two forms; nothing in this class converts
     * between them.
     */
    private byte[] croquis;
    private String croquisBase64;
    private String estatus;
    /**
     * Primitivo: false si no se indica. Lombok genera isFromDiligencia.
     */
    private boolean fromDiligencia;
}
