package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.ReporteDTO;
import com.drarenor.documents.EntryDocument;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Tipo de patrón de imágenes (evidencias) que una DiligenciaConfig admite por nombre en tiposPatron.
 * Su id es un ObjectId, no un String como en los demás documentos.
 */
@Document(collection = "tiposPatron")
@Data
@EqualsAndHashCode(callSuper = false)
public class TiposPatron extends EntryDocument {
    /**
     * The field is named _id, so the Lombok accessors are get_id and set_id, not getId and setId.
     */
    @Id
    private ObjectId _id;
    private String nombre;
    private String titulo;
    private String descripcion;
    private String layout;
    /**
     * columnas and tiposImagen are declared as ArrayList, so their setters take only an ArrayList,
     * not any List.
     */
    private ArrayList<Integer> columnas;
    private ArrayList<String> tiposImagen;
    private boolean showEmpty;
    private String plantilla;
    private List<ReporteDTO> reportes;
}
