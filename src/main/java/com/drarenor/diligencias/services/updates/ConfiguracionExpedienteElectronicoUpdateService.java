package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

/**
 * Mongo update service for electronic expediente configurations; it redeclares update with its own
 * contract.
 */
public interface ConfiguracionExpedienteElectronicoUpdateService extends MongoUpdateService<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> {

    /**
     * Metodo para actualiza una configuracion de expediente
     * @param entity configuracion para expediente electronico a actualizar
     * @return objeto de tipo ConfiguracionExpedienteElectronicoDTO actualizado
     * @throws GlobalException se lanza cuando ocurre un error al actualizar
     */
    @Override
    ConfiguracionExpedienteElectronicoDTO update (ConfiguracionExpedienteElectronicoDTO entity) throws GlobalException;
}
