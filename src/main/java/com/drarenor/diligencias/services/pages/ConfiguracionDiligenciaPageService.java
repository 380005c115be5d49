/*
 * Declares a paging service over DiligenciaConfig documents that filters with
 * ConfiguracionDiligenciaFiltro and returns DiligenciaConfigDTO results, with all behaviour
 * inherited from MongoPageService.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.ConfiguracionDiligenciaFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface ConfiguracionDiligenciaPageService extends MongoPageService<DiligenciaConfigDTO, ConfiguracionDiligenciaFiltro,
	DiligenciaConfig> {
}
