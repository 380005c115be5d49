package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.mongo.service.MongoCreateService;

/**
 * The Consecutivos pendientes create service.
 */
public interface ConsecutivosPendientesCreateService extends MongoCreateService<FolioBaseBuilderDTO, ConsecutivosPendientes> {
}
