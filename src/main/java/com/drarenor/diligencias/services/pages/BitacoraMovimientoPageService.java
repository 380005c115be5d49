/*
 * Declares the paging service contract for BitacoraMovimiento documents, filtered by
 * BitacoraMovimientoFiltro and mapped to BitacoraMovimientoDTO through the generic
 * MongoPageService.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.filtros.BitacoraMovimientoFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface BitacoraMovimientoPageService extends MongoPageService<BitacoraMovimientoDTO, BitacoraMovimientoFiltro,
		BitacoraMovimiento> {
}
