package com.drarenor.diligencias.dtos;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Documento almacenado junto con su contenido en Base64.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DocumentoAlmacenadoBase64DTO extends DocumentoAlmacenadoDTO {
    /**
     * callSuper = true makes equality include the parent's fields as well as base64.
     */
    private String base64;
}
