package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoListService;

import java.util.List;

/**
 * Consultas de lista sobre los expedientes electrónicos.
 */
public interface ExpedienteElectronicoListService extends MongoListService<ExpedienteElectronicoDTO, ExpedienteElectronico> {

    /**
     * Expedientes electrónicos del NIC o NUC dado (guardado en idNegocio) cuyo estado es FINALIZADA.
     */
    List<ExpedienteElectronicoDTO> findByNicNucExpedienteAndEstadoFinalizada(String nicNuc) throws GlobalException;
}
