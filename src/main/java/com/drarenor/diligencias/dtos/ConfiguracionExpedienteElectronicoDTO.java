/*
 * Data carrier extending BaseActivoDTO that pairs a tipo option with a nested ConfiguracionesDTO.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConfiguracionExpedienteElectronicoDTO extends BaseActivoDTO {

    /**
     * A String id, unlike the Long ids of the sibling DTOs.
     */
    private String id;
    private OptionString tipo;
    private ConfiguracionesDTO configuraciones;

}
