/*
 * Deprecated MongoDB document of text and option fields with Lombok accessors; any use of the
 * class draws a compiler deprecation warning, and equals and hashCode compare only the fields
 * declared here.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.documents.EntryDocument;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@Document
@Deprecated
public class DiligenciaExterna extends EntryDocument {

    @Id
    private String id;
    private OptionString nombreDiligencia;
    private String autoridadEmisora;
    private String numeroOficio;
	private String detalleDiligencia;
	private OptionLong unidadOrigen;
	private String nombreCompletoCreacion;
	private String postFijo;
}
