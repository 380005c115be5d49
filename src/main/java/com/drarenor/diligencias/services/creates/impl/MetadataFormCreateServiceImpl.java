/*
 * Supplies the MongoDB repository and DTO/entity mapper that the MetadataFormCreateService
 * contract works through for MetadataForm documents. Both dependencies are setter-injected by
 * Spring, and the class adds no logic beyond returning them.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.repositories.MetadataFormRepository;
import com.drarenor.diligencias.services.creates.MetadataFormCreateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class MetadataFormCreateServiceImpl implements MetadataFormCreateService {

    private MetadataFormRepository metadataFormRepository;

    private MetadataFormMapperService metadataFormMapperService;

    @Autowired
    public void setMetadataFormRepository(MetadataFormRepository metadataFormRepository) {
        this.metadataFormRepository = metadataFormRepository;
    }

    @Autowired
    public void setMetadataFormMapperService(MetadataFormMapperService metadataFormMapperService) {
        this.metadataFormMapperService = metadataFormMapperService;
    }

    /**
     * Returns the injected repository, which is null until Spring has called the setter.
     */
    @Override
    public MongoRepository<MetadataForm, ?> getCrudRepository() {
        return metadataFormRepository;
    }

    /**
     * Returns the injected mapper between MetadataFormDTO and MetadataForm, which is also only set
     * once Spring injects it.
     */
    @Override
    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return metadataFormMapperService;
    }
}
