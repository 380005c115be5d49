package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Update service for TareaDocument. It only supplies the repository and mapper for the inherited
 * update flow.
 */
@Service
public class TareaUpdateServiceV2Impl implements TareaUpdateServiceV2 {

    private TareaDocumentRepository tareaDocumentRepository;

    private TareaDocumentMapperService tareaDocumentMapperService;

    /**
     * Both collaborators come in through the constructor, so neither is null once the bean exists.
     */
    @Autowired
    public TareaUpdateServiceV2Impl(TareaDocumentRepository tareaDocumentRepository, TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentRepository = tareaDocumentRepository;
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }

    @Override
    public CrudRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }
}
