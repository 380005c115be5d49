/*
 * Supplies the repository and mapper for DiligenciaConfig documents to the update operations
 * declared by DiligenciaConfigUpdateService, and adds no logic of its own. getCrudRepository
 * returns the DiligenciaConfigRepository, and getMapperService returns the mapper that converts
 * DiligenciaConfigDTO to DiligenciaConfig and back.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.updates.DiligenciaConfigUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigUpdateServiceImpl implements  DiligenciaConfigUpdateService {

  private DiligenciaConfigRepository diligenciaConfigRepository;
  private DiligenciaConfigMapperService diligenciaConfigMapperService;

  @Override
  public MongoRepository<DiligenciaConfig, ?> getCrudRepository() {
    return diligenciaConfigRepository;
  }

  @Override
  public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
    return diligenciaConfigMapperService;
  }

  /**
   * Both collaborators come in through this constructor, so both getters return them from the
   * first call on.
   */
  @Autowired
  public DiligenciaConfigUpdateServiceImpl(DiligenciaConfigRepository diligenciaConfigRepository,
      DiligenciaConfigMapperService diligenciaConfigMapperService) {
    this.diligenciaConfigRepository = diligenciaConfigRepository;
    this.diligenciaConfigMapperService = diligenciaConfigMapperService;
  }
}
