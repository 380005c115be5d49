package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import lombok.Getter;
import lombok.Setter;

/**
 * Filtro de la paginación de la bitácora de movimientos (descargas zip de expedientes electrónicos).
 */
@Getter
@Setter
public class BitacoraMovimientoFiltro extends Filtro {
    /**
     * This is null unless set, because Lombok adds no default value.
     */
    private String idNegocio;
}
