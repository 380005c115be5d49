/*
 * Declares a second create service over ExpedienteElectronicoDTO and ExpedienteElectronico that,
 * unlike ExpedienteElectronicoCreateService, adds no batch save.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.mongo.service.MongoCreateService;

public interface ExpedienteElectronicoFormatoCreateService extends MongoCreateService<ExpedienteElectronicoDTO, ExpedienteElectronico> {}
