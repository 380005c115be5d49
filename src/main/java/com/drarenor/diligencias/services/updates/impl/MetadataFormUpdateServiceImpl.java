/*
 * Provides the update service for metadata forms by handing the interface its MongoDB repository
 * and the mapper between MetadataForm documents and MetadataFormDTO objects. The class adds no
 * update logic of its own.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.repositories.MetadataFormRepository;
import com.drarenor.diligencias.services.updates.MetadataFormUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * Clase servicio de actualizacion que permite realizar la persistencia de metadata-forms
 */
@Service
public class MetadataFormUpdateServiceImpl implements MetadataFormUpdateService {

    private MetadataFormRepository metadataFormRepository;

    private MetadataFormMapperService metadataFormMapperService;

    /**
     * Both dependencies are required at construction and are not reassigned afterwards.
     */
    @Autowired
    public MetadataFormUpdateServiceImpl(MetadataFormRepository metadataFormRepository,
                                         MetadataFormMapperService metadataFormMapperService) {
        this.metadataFormRepository = metadataFormRepository;
        this.metadataFormMapperService = metadataFormMapperService;
    }

    /**
     * These two getters are the only members the class implements from the interface.
     */
    @Override
    public MongoRepository<MetadataForm, ?> getCrudRepository() {
        return metadataFormRepository;
    }

    @Override
    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return metadataFormMapperService;
    }
}
