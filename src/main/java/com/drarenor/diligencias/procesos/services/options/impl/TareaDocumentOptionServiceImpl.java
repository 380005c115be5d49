/*
 * Supplies the task repository and mapper to the shared Mongo option service so it can build task
 * options. Both arrive by setter injection and are null until Spring has called the setters.
 */
package com.drarenor.diligencias.procesos.services.options.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.options.TareaDocumentOptionService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentOptionServiceImpl implements TareaDocumentOptionService {

    private TareaDocumentRepository tareaDocumentRepository;
    private TareaDocumentMapperService tareaDocumentMapperService;

    @Autowired
    public void setTareaDocumentRepository (TareaDocumentRepository tareaDocumentRepository){
        this.tareaDocumentRepository = tareaDocumentRepository;
    }

    @Autowired
    public void setTareaDocumentMapperService (TareaDocumentMapperService tareaDocumentMapperService){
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

    /**
     * Task options use tipoTarea as their column name, where answer options use descripcion.
     */
    @Override
    public String getColumnName() {
        return "tipoTarea";
    }
}
