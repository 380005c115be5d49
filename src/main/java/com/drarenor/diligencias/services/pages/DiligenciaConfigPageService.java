/*
 * Declares another paging service over DiligenciaConfig documents, this one taking a
 * DiligenciaConfigFiltro filter, with all behaviour inherited from MongoPageService.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.DiligenciaConfigFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface DiligenciaConfigPageService extends MongoPageService<DiligenciaConfigDTO, DiligenciaConfigFiltro,
		DiligenciaConfig> {
}
