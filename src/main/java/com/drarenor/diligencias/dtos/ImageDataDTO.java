/*
 * Holds image metadata linked to a diligencia as plain String fields, extending BaseDTO.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseDTO;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from the fields declared below.
 */
@Data
public class ImageDataDTO extends BaseDTO {
    private String idDiligencia;
    private String uuid;
    private String mimeType;
    private String name;
    private String version;
    private String tipoImagen;
    private String tipoPatron;
    private String detalleImagen;
    private String idDiligenciaConfig;
}
