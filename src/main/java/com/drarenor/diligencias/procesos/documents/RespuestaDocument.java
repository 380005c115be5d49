package com.drarenor.diligencias.procesos.documents;

import com.drarenor.documents.EntryDocument;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Respuesta de una tarea; se guarda en su propia colección y TareaDocument.respuesta la referencia (DBRef).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Document(collection = "respuesta")
public class RespuestaDocument extends EntryDocument {
    @Id
    private String id;
    /**
     * idTarea points back to the task as a plain String. Nothing here keeps it in step with the
     * task's DBRef list.
     */
    private String idTarea;
    private String descripcion;
}
