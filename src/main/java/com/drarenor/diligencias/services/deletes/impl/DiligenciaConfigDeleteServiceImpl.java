/*
 * Wires the diligencia config repository and mapper into the generic Mongo delete service, and
 * lets callers delete by passing a DTO.
 */
package com.drarenor.diligencias.services.deletes.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.deletes.DiligenciaConfigDeleteService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigDeleteServiceImpl implements DiligenciaConfigDeleteService {

    /**
     * Both collaborators come from setter injection. The getters below return them unchanged, so
     * they must be injected before any delete.
     */
    private DiligenciaConfigRepository diligenciaConfigRepository;
    private DiligenciaConfigMapperService diligenciaConfigMapperService;

    @Autowired
    public void setDiligenciaConfigRepository(DiligenciaConfigRepository diligenciaConfigRepository) {
        this.diligenciaConfigRepository = diligenciaConfigRepository;
    }

    @Autowired
    public void setDiligenciaConfigMapperService(DiligenciaConfigMapperService diligenciaConfigMapperService) {
        this.diligenciaConfigMapperService = diligenciaConfigMapperService;
    }

    /**
     * Supplies the repository that the inherited delete logic works against.
     */
    @Override
    public MongoRepository<DiligenciaConfig, String> getCrudRepository() {
        return diligenciaConfigRepository;
    }

    /**
     * Supplies the mapper that the inherited delete logic uses to convert between entity and DTO.
     */
    @Override
    public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
        return diligenciaConfigMapperService;
    }

    @Override
    public DiligenciaConfigDTO deleteById(DiligenciaConfigDTO diligenciaConfigDTO) throws GlobalException {
        // Only the DTO's id is used; every other field is ignored. A null DTO throws
        // NullPointerException before the inherited delete by id runs.
        return deleteById(diligenciaConfigDTO.getId());
    }
}
