/*
 * Provides the create service for ConfiguracionExpedienteElectronico by handing the inherited
 * MongoCreateService its repository and mapper. It overrides no before-save or after-save hook, so
 * records are created only through the inherited behaviour, using these two collaborators.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.mappers.ConfiguracionExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ConfiguracionExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.creates.ConfiguracionExpedienteElectronicoCreateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class ConfiguracionExpedienteElectronicoCreateServiceImpl implements ConfiguracionExpedienteElectronicoCreateService {

    private ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService;
    private ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository;

    @Autowired
    public void setConfiguracionExpedienteElectronicoMapperService(ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService) {
        this.configuracionExpedienteElectronicoMapperService = configuracionExpedienteElectronicoMapperService;
    }

    @Autowired
    public void setConfiguracionExpedienteElectronicoRepository(ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository) {
        this.configuracionExpedienteElectronicoRepository = configuracionExpedienteElectronicoRepository;
    }

    /**
     * Returns the injected repository for the inherited create operations.
     */
    @Override
    public MongoRepository<ConfiguracionExpedienteElectronico, ?> getCrudRepository() {
        return configuracionExpedienteElectronicoRepository;
    }

    /**
     * Returns the injected mapper that converts between the DTO and entity types.
     */
    @Override
    public MongoBaseMapper<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> getMapperService() {
        return configuracionExpedienteElectronicoMapperService;
    }
}
