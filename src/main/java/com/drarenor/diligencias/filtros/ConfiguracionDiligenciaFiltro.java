package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de configuraciones de diligencia con su configuración de expediente electrónico.
 */
@Getter
@Setter
public class ConfiguracionDiligenciaFiltro extends Filtro {
    /**
     * Si es true, solo configuraciones con algún formato.
     */
    private Boolean formatos = false;
    /**
     * Etiqueta del tipo de expediente.
     */
    private String tipoExpediente;
    /**
     * Etiqueta del rol de creación.
     */
    private String perfil;
    /**
     * Texto libre (búsqueda $text).
     */
    private String nombre;
}
