/*
 * Lombok bean extending EntryDocument with no mapping annotations here; equals and hashCode
 * compare only the six fields declared in this class.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.models.OptionString;
import com.drarenor.documents.EntryDocument;

import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class Colaboracion extends EntryDocument {

    private Long id;
    private OptionString usuarioEmisor;
    private String folioSolicitud;
    private String estatus;
    private Date fechaEnvio;
    /**
     * Untyped map, so nothing here checks its keys or value types.
     */
    private Map<String, Object> detalle;
}
