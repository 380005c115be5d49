/*
 * Supplies the answer repository and mapper to the shared Mongo option service so it can build
 * answer options. Spring calls both setters at startup. The fields stay null until then, so
 * getCrudRepository and getMapperService return null if used before injection.
 */
package com.drarenor.diligencias.procesos.services.options.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.services.options.RespuestaDocumentOptionService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentOptionServiceImpl implements RespuestaDocumentOptionService {

    private RespuestaDocumentRepository respuestaDocumentRepository;
    private RespuestaDocumentMapperService respuestaDocumentMapperService;

    @Autowired
    public void setRespuestaDocumentRepository (RespuestaDocumentRepository respuestaDocumentRepository){
        this.respuestaDocumentRepository = respuestaDocumentRepository;
    }

    @Autowired
    public void setRespuestaDocumentMapperService (RespuestaDocumentMapperService respuestaDocumentMapperService){
        this.respuestaDocumentMapperService = respuestaDocumentMapperService;
    }

    @Override
    public CrudRepository<RespuestaDocument, ?> getCrudRepository() {
        return respuestaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
        return respuestaDocumentMapperService;
    }

    /**
     * Answer options use descripcion as their column name. The state service leaves this method
     * inherited and overrides getColumnId instead.
     */
    @Override
    public String getColumnName() {
        return "descripcion";
    }
}
