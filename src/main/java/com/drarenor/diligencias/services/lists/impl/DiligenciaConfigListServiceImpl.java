/*
 * Answers lookups over DiligenciaConfig records and returns them as DiligenciaConfigDTO lists: by
 * a list of ids, by having formats, and by event action name and phase. Each query method passes
 * its arguments to one repository query and hands the entities to the mapper, without adding
 * filtering or sorting of its own. The repository and mapper are set once in the constructor and
 * are also handed out through the getters the implemented interface declares.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * <p>Implementación para realizar consultas especiales sobre diligencias Config</p>
 *
 */
@Service
public class DiligenciaConfigListServiceImpl implements DiligenciaConfigListService {

  private DiligenciaConfigRepository diligenciaConfigRepository;
  private DiligenciaConfigMapperService diligenciaConfigMapperService;

  @Autowired
  public DiligenciaConfigListServiceImpl(DiligenciaConfigRepository diligenciaConfigRepository,
      DiligenciaConfigMapperService diligenciaConfigMapperService) {
    this.diligenciaConfigRepository = diligenciaConfigRepository;
    this.diligenciaConfigMapperService = diligenciaConfigMapperService;
  }

  @Override
  public CrudRepository<DiligenciaConfig, ?> getCrudRepository() {
    return this.diligenciaConfigRepository;
  }

  @Override
  public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
    return this.diligenciaConfigMapperService;
  }

  @Override
  public List<DiligenciaConfigDTO> findByIdIn(List<String> idsConfig) {
    return diligenciaConfigMapperService
        .documentListToDtoList(diligenciaConfigRepository.findByIdIn(idsConfig));
  }

  @Override
  public List<DiligenciaConfigDTO> findDiligenciaConfigsByFormatosIsNotNull() {
    return diligenciaConfigMapperService
        .documentListToDtoList(diligenciaConfigRepository.findDiligenciaConfigsByFormatosIsNotNull());
  }

  @Override
  public List<DiligenciaConfigDTO> findAllByEventNameAndPhase(String eventName, FaseEnum phase){
    return diligenciaConfigMapperService
            .documentListToDtoList(diligenciaConfigRepository.findAllByEventsActionsNameAndEventsActionsPhase(eventName, phase));
  }
}
