package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Consecutivo liberado de un periodo y tipo, que se entrega de nuevo antes de generar uno nuevo.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@Document
public class ConsecutivosPendientes extends EntryDocument {

    /**
     * String key from Spring Data's Id annotation; periodo and tipo are separate fields, not part
     * of the key.
     */
    @Id
    private String id;
    private String periodo;
    private String tipo;
    private Long consecutivo;
}
