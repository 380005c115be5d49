/*
 * Provides the create service for ConsecutivosPendientes entities, which are built from
 * FolioBaseBuilderDTO values rather than from a dedicated DTO. Its repository and mapper arrive
 * through the constructor and are handed to the inherited MongoCreateService, with no extra save
 * hooks.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.diligencias.mappers.ConsecutivosPendientesMapperService;
import com.drarenor.diligencias.repositories.ConsecutivosPendientesRepository;
import com.drarenor.diligencias.services.creates.ConsecutivosPendientesCreateService;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * The type Consecutivos pendientes create service.
 */
@Service
public class ConsecutivosPendientesCreateServiceImpl implements ConsecutivosPendientesCreateService {

    /**
     * Assigned once in the constructor and never reassigned within this class.
     */
    private ConsecutivosPendientesRepository consecutivosPendientesRepository;

    private ConsecutivosPendientesMapperService consecutivosPendientesMapperService;


    /**
     * Instantiates a new Consecutivos pendientes create service.
     *
     * @param consecutivosPendientesRepository   the consecutivos pendientes repository
     * @param consecutivosPendientesMapperService the consecutivos pendientes mapper service
     */
    @Autowired
    public ConsecutivosPendientesCreateServiceImpl(ConsecutivosPendientesRepository consecutivosPendientesRepository, ConsecutivosPendientesMapperService consecutivosPendientesMapperService) {
        // With constructor injection, Spring must supply both collaborators to build the bean, so
        // neither is missing when the getters are called.
        this.consecutivosPendientesRepository = consecutivosPendientesRepository;
        this.consecutivosPendientesMapperService = consecutivosPendientesMapperService;
    }

    @Override
    public MongoRepository<ConsecutivosPendientes, ?> getCrudRepository() {
        return consecutivosPendientesRepository;
    }

    /**
     * The mapper converts between FolioBaseBuilderDTO and ConsecutivosPendientes for the inherited
     * operations.
     */
    @Override
    public MongoBaseMapper<FolioBaseBuilderDTO, ConsecutivosPendientes> getMapperService() {
        return consecutivosPendientesMapperService;
    }

}
