/*
 * Second task create service over the same repository and mapper types as
 * TareaDocumentCreateServiceImpl, with a smaller beforeSave. That hook only replaces null
 * respuesta and tareaRespuestas lists with empty ones. It leaves estadoTarea and tareaPadre as
 * supplied and overrides no afterSave, so it neither sets a state entry, resolves a parent nor
 * sends a notification.
 */
package com.drarenor.diligencias.procesos.services.creates.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentCreateServiceV2Impl implements TareaDocumentCreateServiceV2 {

    private TareaDocumentRepository tareaDocumentRepository;

    private TareaDocumentMapperService tareaDocumentMapperService;

    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }

    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }

    /**
     * Both task create services write TareaDocument through the same repository interface.
     */
    @Override
    public CrudRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    /**
     * Unlike TareaDocumentCreateServiceImpl, this hook does not touch estadoTarea, so a null
     * estadoTarea stays null.
     */
    @Override
    public TareaDocumentDTO beforeSave(TareaDocumentDTO input) throws GlobalException {
        if (input.getRespuesta() == null) {
            input.setRespuesta(new ArrayList<>());
        }
        if (input.getTareaRespuestas() == null) {
            input.setTareaRespuestas(new ArrayList<>());
        }
        return input;
    }

}
