/*
 * Lists active DiligenciaConfig records as audit option DTOs, and exposes its repository and audit
 * option mapper through the getters the implemented list interface declares. Both collaborators
 * arrive through the constructor and are held in final fields, so they are set once before any
 * method runs. findDiligenciasByTipo sends its argument to one repository query, then converts the
 * result with the same mapper that getMapperService returns.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.OptionStringAudit;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigAuditOptionMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.lists.DiligenciaConfigAuditOptionListService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigAuditOptionListServiceImpl implements DiligenciaConfigAuditOptionListService {

  private final DiligenciaConfigAuditOptionMapperService diligenciaConfigAuditOptionMapperService;
  private final DiligenciaConfigRepository diligenciaConfigRepository;

  public DiligenciaConfigAuditOptionListServiceImpl(
      DiligenciaConfigAuditOptionMapperService diligenciaConfigAuditOptionMapperService,
      DiligenciaConfigRepository diligenciaConfigRepository) {
    this.diligenciaConfigAuditOptionMapperService = diligenciaConfigAuditOptionMapperService;
    this.diligenciaConfigRepository = diligenciaConfigRepository;
  }

  @Override
  public CrudRepository<DiligenciaConfig, ?> getCrudRepository() {
    return this.diligenciaConfigRepository;
  }

  @Override
  public MongoBaseMapper<OptionStringAudit, DiligenciaConfig> getMapperService() {
    return this.diligenciaConfigAuditOptionMapperService;
  }

  @Override
  public List<OptionStringAudit> findDiligenciasByTipo(String[] tipos) {
    // A configuration matches when its clasificacion tipo is any of the given values and it is
    // active, as the repository query is named. The conversion goes through getMapperService, so
    // changing that getter also changes what this method returns.
    return getMapperService().documentListToDtoList(
        diligenciaConfigRepository.findAllByClasificacionDiligenciaTipoInAndActivoTrue(tipos));
  }
}
