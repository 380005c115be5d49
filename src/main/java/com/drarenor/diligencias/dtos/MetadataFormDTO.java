package com.drarenor.diligencias.dtos;

import com.drarenor.diligencias.entities.Row;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Formulario de metadatos de una diligencia (espejo de MetadataForm): filas de campos.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MetadataFormDTO extends BaseActivoDTO {
    private String id;
    /**
     * Holds the entity Row type directly, so changes to Row reshape this DTO.
     */
    private List<Row> rows;
}
