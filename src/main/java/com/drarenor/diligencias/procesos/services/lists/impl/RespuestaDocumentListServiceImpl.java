/*
 * Spring service bean that backs MongoListService for respuesta documents, using the same
 * repository and mapper types as the respuesta delete service. Spring injects both through the
 * setters, and the two getters hand them to the generic listing contract without change, so the
 * listing behaviour lives entirely in that contract.
 */
package com.drarenor.diligencias.procesos.services.lists.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.services.lists.RespuestaDocumentListService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentListServiceImpl implements RespuestaDocumentListService {
    /**
     * This field is set only through setter injection, and until then the getter that reads it
     * returns null.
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
    public CrudRepository<RespuestaDocument, ?> getCrudRepository() {
        return respuestaDocumentRepository;
    }

    /**
     * The mapper is typed on the same DTO and document pair that the listing contract is declared
     * with.
     */
    @Override
    public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
        return respuestaDocumentMapperService;
    }
}
