/*
 * Looks up electronic-file configuration documents in MongoDB, filtered by id and active flag, and
 * returns them as DTOs. The repository and mapper come in through the constructor and are also
 * exposed through getCrudRepository and getMapperService for the generic show-service contract.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.mappers.ConfiguracionExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ConfiguracionExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.shows.ConfiguracionExpedienteElectronicoShowService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class ConfiguracionExpedienteElectronicoShowServiceImpl implements ConfiguracionExpedienteElectronicoShowService {

    /**
     * These are public, non-final fields assigned once by the constructor, and each method reads
     * them at call time.
     */
    public ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService;
    public ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository;

    @Autowired
    public ConfiguracionExpedienteElectronicoShowServiceImpl(ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository,
                                                             ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService) {
        this.configuracionExpedienteElectronicoRepository = configuracionExpedienteElectronicoRepository;
        this.configuracionExpedienteElectronicoMapperService = configuracionExpedienteElectronicoMapperService;
    }

    @Override
    public MongoRepository<ConfiguracionExpedienteElectronico, String> getCrudRepository() {
        return configuracionExpedienteElectronicoRepository;
    }

    @Override
    public MongoBaseMapper<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> getMapperService() {
        return configuracionExpedienteElectronicoMapperService;
    }

    /**
     * Matches on both the id and the activo argument, so a document with the right id but a
     * different flag is not found. The repository result is passed to the mapper without a
     * presence check, so the mapper's handling of an absent document decides the outcome.
     */
    @Override
    public ConfiguracionExpedienteElectronicoDTO findById(String id, Boolean activo) {
        ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronicoDTO =
                configuracionExpedienteElectronicoMapperService.documentToDto(
                        configuracionExpedienteElectronicoRepository.findByIdAndActivo(id, activo));
        return configuracionExpedienteElectronicoDTO;
    }
}
