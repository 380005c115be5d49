/*
 * Connects the generic show-service contract to the MongoDB repository and mapper for form
 * metadata, so lookups come from that contract's methods rather than queries written here. Both
 * collaborators arrive through the constructor and are returned unchanged by the two getters.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.repositories.MetadataFormRepository;
import com.drarenor.diligencias.services.shows.MetadataFormShowService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class MetadataFormShowServiceImpl implements MetadataFormShowService {

    /**
     * Set once in the constructor and never reassigned; getCrudRepository and getMapperService
     * return these same instances on every call.
     */
    private MetadataFormRepository metadataFormRepository;

    private MetadataFormMapperService metadataFormMapperService;

    @Autowired
    public MetadataFormShowServiceImpl(MetadataFormRepository metadataFormRepository,
                                       MetadataFormMapperService metadataFormMapperService){
        this.metadataFormRepository = metadataFormRepository;
        this.metadataFormMapperService = metadataFormMapperService;
    }

    @Override
    public MongoRepository<MetadataForm, String> getCrudRepository() {
        return metadataFormRepository;
    }

    @Override
    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return metadataFormMapperService;
    }
}
