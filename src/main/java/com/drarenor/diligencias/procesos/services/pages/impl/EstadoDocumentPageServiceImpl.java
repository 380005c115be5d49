/*
 * Gives the generic Mongo page service what it needs to page state documents. That is the stored
 * class to query, the MongoTemplate that runs the queries, and the mapper that turns results into
 * DTOs. Both dependencies come through Spring setter injection, so the getters return null until
 * the container has called the setters.
 */
package com.drarenor.diligencias.procesos.services.pages.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.services.pages.EstadoDocumentPageService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class EstadoDocumentPageServiceImpl implements EstadoDocumentPageService {

    private MongoTemplate mongoTemplate;
    private EstadoDocumentMapperService estadoDocumentMapperService;

    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate){
        this.mongoTemplate = mongoTemplate;
    }

    @Autowired
    public void setEstadoDocumentMapperService (EstadoDocumentMapperService estadoDocumentMapperService){
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    @Override
    public Class<EstadoDocument> getClazz() {
        return EstadoDocument.class;
    }

    @Override
    public MongoTemplate getMongoTemplate() {
        return mongoTemplate;
    }

    @Override
    public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
        return this.estadoDocumentMapperService;
    }

    /**
     * Always true, turning on the inherited activo filtering for state pages.
     */
    @Override
    public boolean filterActivo() {
        return true;
    }
}
