/*
 * Spring Data MongoDB document whose getters, setters, toString, equals and hashCode come from
 * Lombok; equality ignores fields inherited from EntryDocument, and id is mapped as the document
 * key.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class BitacoraMovimiento extends EntryDocument {

    @Id
    private String id;
    private String uuIdZip;
    private List<ExpedienteElectronico> expedienteElectronico;
    private String usuario;
    private String estado;
    private String idNegocio;
    private String nombreCarpeta;

}
