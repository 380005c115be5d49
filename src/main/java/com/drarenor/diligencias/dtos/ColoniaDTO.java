/*
 * Data carrier extending BaseActivoDTO, with Lombok accessors and no logic.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ColoniaDTO extends BaseActivoDTO {
    private Long id;
    private String nombre;
    /**
     * Wrapper types, so these flags and cp may be null when unset.
     */
    private Boolean cargaAutomatica;
    private Boolean administrable;
    private Integer cp;
    /**
     * Both the id and the nested LocalidadDTO are kept; nothing here keeps them consistent.
     */
    private Long idLocalidad;
    private LocalidadDTO localidad;
}
