package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Metadatos de un documento almacenado en el servicio de contenido, ligado a un folio de negocio.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DocumentoAlmacenadoDTO extends BaseActivoDTO {
    private Long id;
    private String uuid;
    private String nombre;
    private String folioNegocio;
    private String relativePath;
    /**
     * This keeps the same contenType spelling as DocumentoAdjuntoBase64DTO, so the two share
     * property names.
     */
    private String contenType;
    private String idTipoDocumento;
    private String descTipoDocumento;
}
