package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Documento que se envía en Base64 al servicio de contenido para almacenarlo en relativePath.
 */
@Data
public class DocumentoAdjuntoBase64DTO implements Serializable {
    private String nombre;
    private String idTipoDocumento;
    private String descTipoDocumento;
    /**
     * Tipo MIME del contenido (escrito así, "contenType", en el contrato del servicio).
     */
    private String contenType;
    /**
     * This holds the whole encoded file in memory as one String, about four thirds of the raw
     * size; for example, 3 bytes become 4 characters.
     */
    private String base64;
    private String relativePath;
    private String folioNegocio;
}
