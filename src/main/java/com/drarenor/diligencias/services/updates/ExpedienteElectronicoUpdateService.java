/*
 * Re-declares the inherited update for ExpedienteElectronicoDTO with GlobalException and adds two
 * estado updates keyed by string ids.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

public interface ExpedienteElectronicoUpdateService extends MongoUpdateService<ExpedienteElectronicoDTO, ExpedienteElectronico> {
    @Override
    ExpedienteElectronicoDTO update(ExpedienteElectronicoDTO entity) throws GlobalException;

    /**
     * Neither estado update declares GlobalException; the external variant also takes an
     * estadoRetorno and an idExpedienteExterno.
     */
    ExpedienteElectronicoDTO updateEstadoExpedienteElectronico(String id,String estado);
    ExpedienteElectronicoDTO updateEstadoExpedienteElectronicoExterna(String idExpedienteElectronico,String estadoRetorno, String idExpedienteExterno);
}
