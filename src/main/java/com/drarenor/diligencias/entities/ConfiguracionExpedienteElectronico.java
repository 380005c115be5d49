/*
 * Mongo document in the configuracionExpedienteElectronico collection holding an expediente type
 * and its settings; equality ignores the inherited EntryDocument fields.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.ConfiguracionesDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Configuración de un tipo de expediente electrónico; ExpedienteElectronico la referencia (DBRef).
 */
@Document(collection = "configuracionExpedienteElectronico")
@Data
@EqualsAndHashCode(callSuper = false)
public class ConfiguracionExpedienteElectronico extends EntryDocument {
    @Id
    private String id;
    private OptionString tipo;
    /**
     * The settings are embedded in this document as a DTO, not referenced.
     */
    private ConfiguracionesDTO configuraciones;
}
