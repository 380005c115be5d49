package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de expedientes electrónicos.
 */
@Getter
@Setter
public class ExpedienteElectronicoFiltro extends Filtro {
    /**
     * Si viene, se buscan los expedientes cuyo idNegocio es este o el folio.
     */
    private String idNegocio;
    /**
     * folio and every field below except activo start as null. Only activo carries a default
     * value.
     */
    private String folio;
    /**
     * Ids de expediente electrónico.
     */
    private List<String> idNegocios;
    /**
     * Se usa el primer valor (tipo.value).
     */
    private List<String> tipo;
    /**
     * Día de creación.
     */
    private Date created;
    /**
     * Se usa la primera etiqueta (estado.label).
     */
    private List<String> estado;
    /**
     * Texto libre (búsqueda $text).
     */
    private String terminoBusqueda;
    /**
     * Por omisión true: solo expedientes activos.
     */
    private boolean activo = true;
}
