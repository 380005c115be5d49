/*
 * Exposes the DiligenciaExterna repository and mapper through the two getters the implemented list
 * interface declares, and adds no queries of its own. Both dependencies come in through setter
 * injection, so they stay null from construction until Spring calls the setters. The getters
 * return whatever has been set by then.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.services.lists.DiligenciaExternaListService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio que controla la entidad Diligencia
 *
 */
@Service
public class DiligenciaListServiceImpl
        implements DiligenciaExternaListService {
    
    /**
     * Filled only by setDiligenciaExternaRepository, and getCrudRepository returns it as is.
     */
    private DiligenciaExternaRepository diligenciaExternaRepository;
    /**
     * Held as the concrete DiligenciaExterna mapper, but getMapperService returns it typed as a
     * MongoBaseMapper of DTO and entity.
     */
    private DiligenciaExternaMapperService diligenciaMapperService;

    @Autowired
    public void setDiligenciaExternaRepository(DiligenciaExternaRepository diligenciaExternaRepository) {
        this.diligenciaExternaRepository = diligenciaExternaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaExternaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Override
    public CrudRepository<DiligenciaExterna, ?> getCrudRepository(){
        return this.diligenciaExternaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaExternaDTO, DiligenciaExterna> getMapperService() {
        return this.diligenciaMapperService;
    }

}
