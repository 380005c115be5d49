package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Registro de qué negocio (idNegocio) tiene cada consecutivo de un periodo y tipo.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@Document
public class ControlConsecutivos extends EntryDocument {

    @Id
    private String id;
    private String periodo;
    private String tipo;
    private Long consecutivo;
    /**
     * Owner of the consecutivo as a string; the document key is id, not the periodo, tipo and
     * consecutivo trio.
     */
    private String idNegocio;
}
