/*
 * Pages answer documents through the generic Mongo page service, supplying the document class,
 * template and mapper. customConstraints starts from the inherited constraint list and appends to
 * it. The inherited criteria therefore always apply, and the optional task criterion can only
 * narrow the result.
 */
package com.drarenor.diligencias.procesos.services.pages.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.RespuestaDocumentFiltro;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.services.pages.RespuestaDocumentPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentPageServiceImpl implements RespuestaDocumentPageService {

    private RespuestaDocumentMapperService respuestaDocumentMapperService;
    private MongoTemplate mongoTemplate;

    @Autowired
    public void setRespuestaDocumentMapperService(RespuestaDocumentMapperService respuestaDocumentMapperService) {
        this.respuestaDocumentMapperService = respuestaDocumentMapperService;
    }

    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public Class<RespuestaDocument> getClazz() {
        return RespuestaDocument.class;
    }

    @Override
    public MongoTemplate getMongoTemplate() {
        return this.mongoTemplate;
    }

    @Override
    public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
        return respuestaDocumentMapperService;
    }

    /**
     * Always true, turning on the inherited activo filtering for answer pages as well.
     */
    @Override
    public boolean filterActivo() {
        return true;
    }

    @Override
    public List<CriteriaDefinition> customConstraints(RespuestaDocumentFiltro filtros) {
        // The inherited list must be mutable because add is called on it. filtros must be non-null
        // because its getter is called directly.
        List<CriteriaDefinition> criteriaDefinitions = RespuestaDocumentPageService.super.customConstraints(filtros);
        // A null idTarea adds no task restriction. A value such as T1 adds the condition idTarea
        // equals T1.
        if (filtros.getIdTarea() != null){
            criteriaDefinitions.add(Criteria.where("idTarea").is(filtros.getIdTarea()));
        }
        return criteriaDefinitions;
    }
}
