/*
 * Place tied to an expediente by idExpediente: free-text description and references, coordinates,
 * a site-type option and its address.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Lugar registrado en un expediente con su dirección.
 */
@Getter
@Setter
public class LugarExpedienteDTO extends BaseActivoDTO {
    private Long id;
    private Long idExpediente;
    private String descripcionLugar;
    private String referencias;
    private Double latitud;
    private Double longitud;
    private OptionString tipoSitio;
    /**
     * The address is kept twice, as idDireccion and as the nested direccion, and nothing in this
     * class keeps the two consistent.
     */
    private Long idDireccion;
    private DireccionDTO direccion;
}
