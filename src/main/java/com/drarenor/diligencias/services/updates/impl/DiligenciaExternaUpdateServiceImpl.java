/*
 * Binds the DiligenciaExterna repository and its DTO-to-document mapper to the update operations
 * of DiligenciaExternaUpdateService, without adding logic. Both arrive through setter injection,
 * and getCrudRepository and getMapperService hand them to the interface.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.services.updates.DiligenciaExternaUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaExternaUpdateServiceImpl implements DiligenciaExternaUpdateService {

  private DiligenciaExternaRepository diligenciaExternaRepository;
  private DiligenciaExternaMapperService diligenciaExternaMapperService;

  /**
   * With setter injection, this field stays null from construction until Spring calls the method.
   */
  @Autowired
  public void setDiligenciaExternaRepository(
      DiligenciaExternaRepository diligenciaExternaRepository) {
    this.diligenciaExternaRepository = diligenciaExternaRepository;
  }

  @Autowired
  public void setDiligenciaExternaMapperService(
      DiligenciaExternaMapperService diligenciaExternaMapperService) {
    this.diligenciaExternaMapperService = diligenciaExternaMapperService;
  }


  @Override
  public MongoRepository<DiligenciaExterna, ?> getCrudRepository() {
    return diligenciaExternaRepository;
  }

  /**
   * The mapper pairs DiligenciaExternaDTO with DiligenciaExterna, the two types the inherited
   * update operations convert between.
   */
  @Override
  public MongoBaseMapper<DiligenciaExternaDTO, DiligenciaExterna> getMapperService() {
    return diligenciaExternaMapperService;
  }
}
