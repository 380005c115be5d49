/*
 * Changes single fields of one diligencia, chosen by id, without loading and saving the whole
 * document. Each method builds a one-element criteria list that matches id to idDiligencia and an
 * Update that sets one field, then passes both to a repository method. updateFolio and updateField
 * call updateField; findAndModify calls findAndModify when the caller needs a Diligencia back.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.core.query.UpdateDefinition;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * <p>
 *     Clase que llama el servicio para actualizar campos individuales de una diligencia
 * </p>
 */
@Service
public class DiligenciaSimpleUpdateServiceImpl implements DiligenciaSimpleUpdateService {

  private DiligenciaRepository diligenciaRepository;

  private DiligenciaMapperService diligenciaMapperService;


  @Override
  public MongoRepository<Diligencia, ?> getCrudRepository() {
    return diligenciaRepository;
  }

  @Override
  public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
    return diligenciaMapperService;
  }

  @Autowired
  public DiligenciaSimpleUpdateServiceImpl(DiligenciaRepository diligenciaRepository,
      DiligenciaMapperService diligenciaMapperService) {
    this.diligenciaRepository = diligenciaRepository;
    this.diligenciaMapperService = diligenciaMapperService;
  }

  @Override
  public void updateFolio(String idDiligencia, String folio) throws GlobalException {
    // A list is built even for a single condition because the repository methods take their
    // criteria as a list.
    List<CriteriaDefinition> criteriaDefinitions = new ArrayList<>();
    criteriaDefinitions.add(Criteria.where("id").is(idDiligencia));
    UpdateDefinition updateDefinition = new Update().set("folio", folio);
    diligenciaRepository.updateField(updateDefinition, criteriaDefinitions, Diligencia.class);
  }

  /**
   * field is passed straight into Update.set as a document path, so a dotted name such as
   * expediente.folioAcumulado reaches a nested value. A null value stores null in that field.
   */
  @Override
  public void updateField(String idDiligencia, String field, Object value) throws GlobalException {
    List<CriteriaDefinition> criteriaDefinitions = new ArrayList<>();
    criteriaDefinitions.add(Criteria.where("id").is(idDiligencia));
    UpdateDefinition updateDefinition = new Update().set(field, value);
    diligenciaRepository.updateField(updateDefinition, criteriaDefinitions, Diligencia.class);
  }

  /**
   * Uses the same filter and update as updateField but goes through the repository's findAndModify
   * and casts its result to Diligencia. Whether that result holds the state before or after the
   * change is decided by the repository method.
   */
  @Override
  public Diligencia findAndModify(String idDiligencia, String field, Object value)
      throws GlobalException {
    List<CriteriaDefinition> criteriaDefinitions = new ArrayList<>();
    criteriaDefinitions.add(Criteria.where("id").is(idDiligencia));
    UpdateDefinition updateDefinition = new Update().set(field, value);
    return (Diligencia) diligenciaRepository.findAndModify(updateDefinition, criteriaDefinitions,Diligencia.class);
  }

}
