package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoCreateService;

import java.util.List;

/**
 * Create service for ExpedienteElectronico that can also store a list in one call.
 */
public interface ExpedienteElectronicoCreateService extends MongoCreateService<ExpedienteElectronicoDTO, ExpedienteElectronico> {
     /**
      * Guarda una lista de ExpedienteElectronico y devuelve el DTO correspondiente
      * @param dtos
      * @return elementos almacenados
      */
     List<ExpedienteElectronicoDTO> saveMany(List<ExpedienteElectronicoDTO> dtos) throws GlobalException;
}
