/*
 * Spring service bean that makes the MongoDeleteService contract work for respuesta documents with
 * a String id. Spring injects the repository and the mapper through the setters, and the two
 * overridden getters hand them back to the generic contract. Nothing else is added here, so all
 * deletion behaviour comes from MongoDeleteService.
 */
package com.drarenor.diligencias.procesos.services.delete.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.services.delete.RespuestaDocumentDeleteService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentDeleteServiceImpl implements RespuestaDocumentDeleteService {
    /**
     * Both fields stay null until Spring calls the matching setter, so an instance built by hand
     * needs both setters called before either getter is used.
     */
    private RespuestaDocumentRepository respuestaDocumentRepository;
    private RespuestaDocumentMapperService respuestaDocumentMapperService;
    @Autowired
    public void setRespuestaDocumentRepository(RespuestaDocumentRepository respuestaDocumentRepository) {
        this.respuestaDocumentRepository = respuestaDocumentRepository;
    }
    @Autowired
    public void setRespuestaDocumentMapperService(RespuestaDocumentMapperService respuestaDocumentMapperService) {
        this.respuestaDocumentMapperService = respuestaDocumentMapperService;
    }

    @Override
    public CrudRepository<RespuestaDocument, String> getCrudRepository() {
        return respuestaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
        return respuestaDocumentMapperService;
    }
}
