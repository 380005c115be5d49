/*
 * Stored metadata form in the metadataForm collection, made of ordered rows.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import java.util.List;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Formulario de metadatos que una DiligenciaConfig referencia por idMetadataForm.
 */
@Document(collection = "metadataForm")
@Data
@EqualsAndHashCode(callSuper = false)
public class MetadataForm extends EntryDocument {
    @Id
    private String id;
    /**
     * Each Row is a LinkedHashMap, so its keys keep insertion order when read back.
     */
    private List<Row> rows;
}
