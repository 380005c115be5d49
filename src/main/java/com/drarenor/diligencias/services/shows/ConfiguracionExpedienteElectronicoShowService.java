/*
 * Declares Mongo-backed read access to electronic file configurations, identified by String id.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.mongo.service.MongoShowService;

public interface ConfiguracionExpedienteElectronicoShowService
    extends MongoShowService<ConfiguracionExpedienteElectronicoDTO, String, ConfiguracionExpedienteElectronico> {

    /**
     * Adds a findById overload taking a Boolean named inactivos next to the id; the interface does
     * not say how null is treated.
     */
    ConfiguracionExpedienteElectronicoDTO findById(String id,Boolean inactivos);

}
