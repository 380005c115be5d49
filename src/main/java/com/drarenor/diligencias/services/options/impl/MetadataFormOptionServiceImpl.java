/*
 * Supplies the generic option service with the MetadataForm repository and mapper, both
 * constructor-injected, plus the field name to read.
 */
package com.drarenor.diligencias.services.options.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.repositories.MetadataFormRepository;
import com.drarenor.diligencias.services.options.MetadataFormOptionService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class MetadataFormOptionServiceImpl implements MetadataFormOptionService {

    private MetadataFormRepository metadataFormRepository;
    private MetadataFormMapperService metadataFormMapperService;

    @Autowired
    public MetadataFormOptionServiceImpl(MetadataFormRepository metadataFormRepository, MetadataFormMapperService metadataFormMapperService ) {
        this.metadataFormRepository = metadataFormRepository;
        this.metadataFormMapperService = metadataFormMapperService;
    }

    @Override
    public CrudRepository<MetadataForm, ?> getCrudRepository() {
        return this.metadataFormRepository;
    }

    @Override
    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return this.metadataFormMapperService;
    }

    @Override
    public String getColumnName() {
        return "id";
    }
}
