package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Imagen (patrón) embebida en el documento Diligencia; la identifica su uuid dentro del arreglo imageData.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ImageData extends BaseActivoDTO {
    /**
     * Equality and hash use only these seven fields; inherited BaseActivoDTO state is ignored
     * because callSuper is false.
     */
    private String uuid;
    private String mimeType;
    private String name;
    private String version;
    private String tipoImagen;
    private String tipoPatron;
    private String detalleImagen;
}
