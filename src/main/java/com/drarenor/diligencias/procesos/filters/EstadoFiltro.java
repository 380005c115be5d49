/*
 * Declares a filter type that adds nothing to Filtro beyond a serialVersionUID.
 */
package com.drarenor.diligencias.procesos.filters;

import com.drarenor.models.pages.Filtro;

public class EstadoFiltro extends Filtro {
  private static final long serialVersionUID = 1L;
}
