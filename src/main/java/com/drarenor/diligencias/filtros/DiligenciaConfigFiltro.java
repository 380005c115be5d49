package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de configuraciones de diligencia.
 */
@Getter
@Setter
public class DiligenciaConfigFiltro extends Filtro {
    /**
     * Tipos de diligencia (clasificacionDiligencia.tipo).
     */
    private List<String> tipos;
    /**
     * Valores de los roles de creación.
     */
    private List<String> roles;
    /**
     * nombre has no default and stays null unless set. activo, in contrast, starts as true.
     */
    private String nombre;
    /**
     * Rango de fecha de creación; solo se aplica si vienen ambas.
     */
    private Date fechaInicio;
    private Date fechaFin;
    /**
     * Por omisión true: solo configuraciones activas.
     */
    private boolean activo = true;
}
