package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Reporte disponible para un tipo de patrón.
 */
@Data
public class ReporteDTO implements Serializable {
    private String nombre;
    private String titulo;
    private String descripcion;
    private String plantilla;
}
