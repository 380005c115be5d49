/*
 * Declares a paging service for events that reads Diligencia documents and returns DiligenciaDto,
 * filtered through EventoFiltro.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.EventoFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface EventoPageService extends MongoPageService<DiligenciaDto, EventoFiltro,
		Diligencia> {
}
