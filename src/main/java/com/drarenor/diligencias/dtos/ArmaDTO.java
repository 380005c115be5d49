/*
 * Carries one weapon record: type, class and brand are OptionString catalog choices, while model,
 * caliber, registration, serial number and description are free text.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Arma registrada; ArmaExpedienteDTO la liga a un expediente.
 */
@Getter
@Setter
public class ArmaDTO extends BaseActivoDTO {
    private Long id;
    private OptionString tipoArma;
    private OptionString claseArma;
    private OptionString marca;
    private String modelo;
    private String calibre;
    private String matricula;
    private String numeroSerie;
    private String descripcion;
}
