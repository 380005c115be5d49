package com.drarenor.documents;

import java.util.Date;

import lombok.Data;

/**
 * Base de los documentos de MongoDB: datos de auditoría y bandera de activo.
 */
@Data
public class EntryDocument {
    private Date created;
    private Date updated;
    private String createdBy;
    private String updatedBy;
    /**
     * Boxed, so it stays null until set. MongoDeleteService sets it to false instead of removing
     * audited documents.
     */
    private Boolean activo;
}
