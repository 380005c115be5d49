/*
 * Spring service bean that deletes task documents through the MongoDeleteService contract and adds
 * a delete keyed by idNegocio. That variant first resolves the task through
 * TareaDocumentShowService to learn its document id. It then passes that id to the inherited
 * deleteById that takes an id. The repository and mapper reach the generic contract only through
 * the two overridden getters, once Spring has called the setters.
 */
package com.drarenor.diligencias.procesos.services.delete.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.delete.TareaDocumentDeleteService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentDeleteServiceImpl implements TareaDocumentDeleteService {
    private TareaDocumentRepository tareaDocumentRepository;
    private TareaDocumentMapperService tareaDocumentMapperService;
    private TareaDocumentShowService tareaDocumentShowService;
    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }
    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public CrudRepository<TareaDocument, String> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    /**
     * Works as a lookup followed by a delete, and only the argument's idNegocio is read. A task
     * with that idNegocio must be found, because its id is read straight from the lookup result.
     * For example, idNegocio X resolving to the document id 42 deletes document 42.
     */
    @Override
    public TareaDocumentDTO deleteById(TareaDocumentDTO tareaDTO) throws GlobalException {
        TareaDocumentDTO tareaNew =tareaDocumentShowService.findByIdNegocio(tareaDTO.getIdNegocio());
        return deleteById(tareaNew.getId());
    }
}
