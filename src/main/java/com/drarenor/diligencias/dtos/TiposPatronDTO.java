/*
 * Transfer copy of the image pattern type with the same fields as the stored document; equals and
 * hashCode compare only these fields, not the inherited ones.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.bson.types.ObjectId;

/**
 * Tipo de patrón de imágenes (espejo de TiposPatron).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TiposPatronDTO extends BaseActivoDTO {
    private ObjectId _id;
    private String nombre;
    private String titulo;
    private String descripcion;
    private String layout;
    private ArrayList<Integer> columnas;
    private ArrayList<String> tiposImagen;
    /**
     * Primitive, so false when absent.
     */
    private boolean showEmpty;
    private String plantilla;
    private List<ReporteDTO> reportes;
}
