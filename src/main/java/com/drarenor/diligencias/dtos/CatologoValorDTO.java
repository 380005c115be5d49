/*
 * Holds a CatalogoValorPKDTO key plus nombre and two padre fields, with Lombok accessors.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CatologoValorDTO extends BaseActivoDTO {
    private CatalogoValorPKDTO catalogoValorPK;

    private String nombre;
    /**
     * Plain strings, not a nested key object.
     */
    private String discriminadorPadre;
    private String valorPadre;

}
