/*
 * Persistence service for diligencia configurations. It pairs the config repository with its
 * mapper and stamps the current user as creator before each save. Both collaborators come in
 * through the constructor, so the service is complete once Spring builds it.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.creates.DiligenciaConfigCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigCreateServiceImpl implements DiligenciaConfigCreateService {

    private DiligenciaConfigRepository diligenciaConfigRepository;
    private DiligenciaConfigMapperService diligenciaConfigMapperService;

    /**
     * Constructor injection sets both fields once, when Spring creates the bean; there are no
     * setters to replace them later.
     */
    @Autowired
    public DiligenciaConfigCreateServiceImpl(DiligenciaConfigRepository diligenciaConfigRepository, DiligenciaConfigMapperService diligenciaConfigMapperService){
        this.diligenciaConfigRepository = diligenciaConfigRepository;
        this.diligenciaConfigMapperService = diligenciaConfigMapperService;
    }

    public MongoRepository<DiligenciaConfig, ?> getCrudRepository(){
        return this.diligenciaConfigRepository;
    }

    public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService(){
        return this.diligenciaConfigMapperService;
    }

    @Override
    public DiligenciaConfigDTO beforeSave(DiligenciaConfigDTO input) throws GlobalException {
        // Only the creator is set here. A missing user in the context makes getUsername fail and
        // aborts the save.
        input.setCreatedBy(getUserFromContext().getUsername());
        return input;
    }
}
