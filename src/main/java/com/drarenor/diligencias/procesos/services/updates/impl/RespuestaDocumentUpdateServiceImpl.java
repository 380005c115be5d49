/*
 * Supplies the Respuesta document repository and mapper to the RespuestaDocumentUpdateService
 * contract through its two getters, and overrides the beforeUpdate hook to validate requests.
 * Collaborators are set by setter injection. The override rejects an update request that lacks the
 * DTO, its id or its idTarea. It returns any other request unchanged, so the rest of the update
 * works on the same object.
 */
package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.services.updates.RespuestaDocumentUpdateService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * RespuestaDocumentUpdateServiceImpl.java
 * <p>
 * Description: Implementación del servicio de actualización para el RespuestaDocument
 */
@Service
public class RespuestaDocumentUpdateServiceImpl implements RespuestaDocumentUpdateService {

    private RespuestaDocumentRepository respuestaDocumentRepository;

    private RespuestaDocumentMapperService respuestaDocumentMapperService;

    /**
     * Setter injection: the field stays null until Spring calls this.
     */
    @Autowired
    public void setRespuestaDocumentRepository(RespuestaDocumentRepository respuestaDocumentRepository) {
        this.respuestaDocumentRepository = respuestaDocumentRepository;
    }

    @Autowired
    public void setRespuestaDocumentMapperService(RespuestaDocumentMapperService respuestaDocumentMapperService) {
        this.respuestaDocumentMapperService = respuestaDocumentMapperService;
    }

    /**
     * The same repository instance is shared by every update handled through this contract.
     */
    @Override
    public CrudRepository<RespuestaDocument, ?> getCrudRepository() {
        return respuestaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
        return respuestaDocumentMapperService;
    }

    /**
     * Called with the incoming DTO before the update is carried out; the value returned is what
     * goes on to be updated.
     */
    @Override
    public RespuestaDocumentDTO beforeUpdate(RespuestaDocumentDTO input) throws GlobalException {
        // The short-circuit order matters: input is tested first, so getId and getIdTarea are
        // never called on a null DTO. isEmpty comes from the implemented service interface.
        if (isEmpty(input) || isEmpty(input.getId()) || isEmpty(input.getIdTarea())) {
            // An empty id or idTarea ends the request with code "400" before anything is written.
            throw new DrarenorException("400", "Peticion Incorrecta");
        }
        return input;
    }

}
