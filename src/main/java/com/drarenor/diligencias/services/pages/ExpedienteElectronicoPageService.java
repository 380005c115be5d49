/*
 * Declares the paging service for ExpedienteElectronico documents, filtered by
 * ExpedienteElectronicoFiltro and returned as ExpedienteElectronicoDTO, with all behaviour
 * inherited from MongoPageService.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.filtros.ExpedienteElectronicoFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface ExpedienteElectronicoPageService extends MongoPageService<ExpedienteElectronicoDTO, ExpedienteElectronicoFiltro,
	ExpedienteElectronico> {
}
