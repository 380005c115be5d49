/*
 * Gives the generic show-service contract its MongoDB repository and mapper for external
 * diligences, so every lookup comes from that contract's own methods and nothing here adds a
 * query. Both collaborators are injected by setter after construction, so the getters return null
 * until Spring has called those setters.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.services.shows.DiligenciaExternaShowService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaExternaShowServiceImpl implements DiligenciaExternaShowService {

    private DiligenciaExternaRepository diligenciaExternaRepository;

    private DiligenciaExternaMapperService diligenciaExternaMapperService;

    @Autowired
    public void setDiligenciaExternaRepository(DiligenciaExternaRepository diligenciaExternaRepository) {
        this.diligenciaExternaRepository = diligenciaExternaRepository;
    }

    @Autowired
    public void setDiligenciaExternaMapperService(DiligenciaExternaMapperService diligenciaExternaMapperService) {
        this.diligenciaExternaMapperService = diligenciaExternaMapperService;
    }

    /**
     * Each getter returns the injected bean as-is, and the shared contract reads it on every call.
     */
    @Override
    public MongoRepository<DiligenciaExterna, String> getCrudRepository() {
        return diligenciaExternaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaExternaDTO, DiligenciaExterna> getMapperService() {
        return diligenciaExternaMapperService;
    }
}
