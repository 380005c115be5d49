/*
 * Stored as a MongoDB document. Lombok generates its accessors, equals, hashCode and toString, and
 * equality ignores fields inherited from EntryDocument.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExpedienteElectronico extends EntryDocument {

    @Id
    private String id;

    private String idNegocio;

    private String nombre;
    private String nombreUsuario;
    private String descripcion;
    private OptionString tipo;
    private OptionString estado;
    private Ubicacion ubicacion;
    private RelacionadoCon relacion;

    /**
     * Saved as a reference to a separate document, not embedded, so the configuration is read from
     * its own collection when this entity loads.
     */
    @DBRef
    private ConfiguracionExpedienteElectronico configuracion;

}
