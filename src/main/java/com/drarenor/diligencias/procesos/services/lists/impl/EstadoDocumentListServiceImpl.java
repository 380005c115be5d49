/*
 * Spring service bean that backs the MongoListService contract for estado documents by supplying
 * the repository and the mapper that the generic listing operations work with. Spring fills both
 * fields through the setters, and the getters return them unchanged, so there is no listing logic
 * here.
 */
package com.drarenor.diligencias.procesos.services.lists.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.EstadoDocumentRepository;
import com.drarenor.diligencias.procesos.services.lists.EstadoDocumentListService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class EstadoDocumentListServiceImpl implements EstadoDocumentListService {
    private EstadoDocumentRepository estadoDocumentRepository;
    private EstadoDocumentMapperService estadoDocumentMapperService;
    @Autowired
    public void setEstadoDocumentRepository(EstadoDocumentRepository estadoDocumentRepository) {
        this.estadoDocumentRepository = estadoDocumentRepository;
    }
    @Autowired
    public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    /**
     * The repository is returned under a wildcard id type, so callers of this getter can read
     * documents but cannot pass ids typed to the repository's key.
     */
    @Override
    public CrudRepository<EstadoDocument, ?> getCrudRepository() {
        return estadoDocumentRepository;
    }

    @Override
    public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
        return estadoDocumentMapperService;
    }
}
