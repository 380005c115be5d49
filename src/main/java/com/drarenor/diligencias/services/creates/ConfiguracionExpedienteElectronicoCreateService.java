/*
 * Declares the create service for ConfiguracionExpedienteElectronico by typing the generic
 * MongoCreateService with its DTO and entity, with no operations of its own.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.mongo.service.MongoCreateService;

public interface ConfiguracionExpedienteElectronicoCreateService extends MongoCreateService<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> {}
