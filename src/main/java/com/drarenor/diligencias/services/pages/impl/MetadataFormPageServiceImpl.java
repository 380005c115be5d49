/*
 * Builds the MongoDB criteria for querying MetadataForm documents. The accessors expose the
 * template, mapper and entity class to the MetadataFormPageService contract. customConstraints
 * adds an exact match on id, and one on label, to the interface's default list whenever that
 * filter value is non-null.
 */
package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.filtros.MetadataFormFiltro;
import com.drarenor.diligencias.mappers.MetadataFormMapperService;
import com.drarenor.diligencias.services.pages.MetadataFormPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

@Service
public class MetadataFormPageServiceImpl implements MetadataFormPageService {

    private MongoTemplate mongoTemplate;
    private MetadataFormMapperService metadataFormMapperService;

    @Autowired
    public MetadataFormPageServiceImpl(MongoTemplate mongoTemplate, MetadataFormMapperService metadataFormMapperService) {
        this.mongoTemplate = mongoTemplate;
        this.metadataFormMapperService = metadataFormMapperService;
    }

    public MongoTemplate getMongoTemplate() {
        return mongoTemplate;
    }

    public MongoBaseMapper<MetadataFormDTO, MetadataForm> getMapperService() {
        return metadataFormMapperService;
    }

    /**
     * MetadataForm is the entity type paired with the MetadataFormDTO mapper returned above.
     */
    public Class<MetadataForm> getClazz() {
        return MetadataForm.class;
    }

    @Override
    public List<CriteriaDefinition> customConstraints(MetadataFormFiltro filtros) {
        // The two checks are independent, so giving both id and label adds two criteria. With
        // neither set, the default list comes back with nothing added.
        List<CriteriaDefinition> criteriaDefinitions = MetadataFormPageService.super.customConstraints(filtros);
        if(filtros.getId()!=null){
            criteriaDefinitions.add(Criteria.where("id").is(filtros.getId()));
        }
        if(filtros.getLabel()!=null){
            criteriaDefinitions.add(Criteria.where("label").is(filtros.getLabel()));
        }
        return criteriaDefinitions;
    }
}
