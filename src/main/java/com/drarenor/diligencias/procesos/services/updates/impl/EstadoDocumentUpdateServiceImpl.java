/*
 * Supplies the Estado document repository and mapper to the update contract of
 * EstadoDocumentUpdateService, which reaches them only through the two getters. Both collaborators
 * arrive by setter injection, so they are set by Spring after the object is built. This class adds
 * no update logic of its own, and any flow defined by the interface works on EstadoDocument
 * through these two objects.
 */
package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.EstadoDocumentRepository;
import com.drarenor.diligencias.procesos.services.updates.EstadoDocumentUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * EstadoDocumentUpdateServiceImpl.java
 * <p>
 * Description: Implementación del servicio UpdateService para el EstadoDocument
 */
@Service
public class EstadoDocumentUpdateServiceImpl implements EstadoDocumentUpdateService {

    private EstadoDocumentRepository estadoDocumentRepository;

    private EstadoDocumentMapperService estadoDocumentMapperService;

    /**
     * Setter injection: until Spring calls this, getCrudRepository returns null.
     */
    @Autowired
    public void setEstadoDocumentRepository(EstadoDocumentRepository estadoDocumentRepository) {
        this.estadoDocumentRepository = estadoDocumentRepository;
    }

    @Autowired
    public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    /**
     * Exposed as a plain CrudRepository, so callers of the contract see only the generic CRUD
     * operations, not the repository's own queries.
     */
    @Override
    public CrudRepository<EstadoDocument, ?> getCrudRepository() {
        return estadoDocumentRepository;
    }

    /**
     * The mapper converts between EstadoDocumentDTO and EstadoDocument in both directions for the
     * update flow.
     */
    @Override
    public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
        return estadoDocumentMapperService;
    }

}
