/*
 * Exposes the MetadataForm repository and its mapper through the two getters the implemented list
 * interface declares, and adds no queries of its own. Both are set once by the constructor, so
 * each getter returns the same instance on every call.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.repositories.MetadataFormRepository;
import com.drarenor.diligencias.services.lists.MetadataFormListService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio que controla la entidad MetadataForm
 *
 */
@Service
public class MetadataFormListServiceImpl
        implements MetadataFormListService {

    /**
     * getCrudRepository returns this as a plain CrudRepository, so its callers see only the CRUD
     * operations and none of the MetadataForm-specific repository methods.
     */
    private MetadataFormRepository metadataFormRepository;
    private MetadataFormMapperService metadataFormMapperService;

    @Autowired
    public MetadataFormListServiceImpl(MetadataFormRepository metadataFormRepository, MetadataFormMapperService metadataFormMapperService) {
        this.metadataFormRepository = metadataFormRepository;
        this.metadataFormMapperService = metadataFormMapperService;
    }

    @Override
    public CrudRepository<MetadataForm, ?> getCrudRepository(){
        return this.metadataFormRepository;
    }

    @Override
    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return this.metadataFormMapperService;
    }

}
