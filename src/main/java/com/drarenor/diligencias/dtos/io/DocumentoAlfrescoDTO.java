package com.drarenor.diligencias.dtos.io;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Documento listado del repositorio de contenido (Alfresco) bajo una ruta relativa.
 */
@Data
public class DocumentoAlfrescoDTO implements Serializable {
    private String id;
    private String name;
    private String mimeType;
    private String relativePath;
    private String descTipoDocumento;
    private String createdBy;
    /**
     * Mutable Date; the Lombok getter returns the stored instance, so callers can alter it in
     * place.
     */
    private Date createdAt;
}
