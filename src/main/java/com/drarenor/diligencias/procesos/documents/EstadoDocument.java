package com.drarenor.diligencias.procesos.documents;

import com.drarenor.documents.EntryDocument;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Catálogo de estados de tarea (EstadoEnum da los nombres). El discriminador separa los estados por
 * tipo de tarea; se busca por nombre y discriminador.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Document(collection = "estado")
public class EstadoDocument extends EntryDocument {
    /**
     * Spring Data MongoDB maps a field named id to _id by its name, whatever the annotation.
     */
    @Id
    private String id;
    private String nombre;
    private String discriminador;
}
