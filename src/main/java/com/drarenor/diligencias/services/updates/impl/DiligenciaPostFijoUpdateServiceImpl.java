/*
 * Assigns a post-fijo to a stored diligencia or external diligencia after checking that no record
 * with the same name already uses that post-fijo. Each save method loads the stored record by the
 * incoming DTO's id, runs the uniqueness query and passes the incoming DTO to
 * TareaPostFijoUpdateService.savePostFijo. It then copies only the post-fijo onto the stored
 * record and saves it. getCrudRepository and getMapperService expose the Diligencia repository and
 * mapper pair.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.services.updates.TareaPostFijoUpdateService;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.updates.DiligenciaPostFijoUpdateService;
import com.drarenor.documents.EntryDocument;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.Request;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * <p>Clase de implementacion para el abd update de post fijos</p>
 */
@Service
public class DiligenciaPostFijoUpdateServiceImpl implements DiligenciaPostFijoUpdateService {

  private DiligenciaMapperService diligenciaMapperService;
  private DiligenciaRepository diligenciaRepository;
  private DiligenciaExternaRepository diligenciaExternaRepository;
  private DiligenciaExternaMapperService  diligenciaExternaMapperService;
  private TareaPostFijoUpdateService tareaPostFijoUpdateService;

  @Autowired
  public void setDiligenciaMapperService(
      DiligenciaMapperService diligenciaMapperService) {
    this.diligenciaMapperService = diligenciaMapperService;
  }

  @Autowired
  public void setDiligenciaRepository(
      DiligenciaRepository diligenciaRepository) {
    this.diligenciaRepository = diligenciaRepository;
  }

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

  @Autowired
  public void setTareaPostFijoUpdateService(
      TareaPostFijoUpdateService tareaPostFijoUpdateService) {
    this.tareaPostFijoUpdateService = tareaPostFijoUpdateService;
  }

  @Override
  public MongoRepository<Diligencia, ?> getCrudRepository() {
    return diligenciaRepository;
  }

  @Override
  public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
    return diligenciaMapperService;
  }

  @Override
  public DiligenciaDto savePostFijo(DiligenciaDto diligenciaDto) throws GlobalException {
    // Optional.get throws NoSuchElementException when no diligencia has this id, so an unknown id
    // fails before any check or write.
    DiligenciaDto diligenciaDtoCreate =diligenciaMapperService.documentToDto(diligenciaRepository.findById(diligenciaDto.getId()).get());

    // The query can also match the stored diligencia itself, so sending the post-fijo it already
    // has is rejected as a duplicate.
    Optional<Diligencia> validaPosFijoRepedito = diligenciaRepository.findByPostFijoAndNombreDiligencia(diligenciaDto.getPostFijo(), diligenciaDtoCreate.getNombreDiligencia());
    if (validaPosFijoRepedito.isPresent()){
      throw new DrarenorException("404", "La actuación "+diligenciaDtoCreate.getNombreDiligencia()+" con el pos-fijo "+validaPosFijoRepedito.get().getPostFijo()+" ya existe! ");
    }

    // The stored id equals diligenciaDto.getId(), because the lookup above used that value; the
    // tarea service receives it as idNegocio.
    diligenciaDto.setIdNegocio(diligenciaDtoCreate.getId());
    Request<DiligenciaDto> request = new Request<>();
    request.setData(diligenciaDto);
    // The tarea is written before the diligencia, so if this call throws, the diligencia keeps its
    // old post-fijo. Only postFijo is taken from the incoming DTO; none of its other fields reach
    // the stored diligencia.
    tareaPostFijoUpdateService.savePostFijo(diligenciaDto);
    diligenciaDtoCreate.setPostFijo(diligenciaDto.getPostFijo());
    diligenciaRepository.save(diligenciaMapperService.dtoToDocument(diligenciaDtoCreate));
    return diligenciaDtoCreate;

  }

  @Override
  public DiligenciaExternaDTO savePostFijoExterno(DiligenciaDto diligenciaDto) throws GlobalException {
    // Follows the same flow on the external collection. The mapper is cast to the raw
    // MongoBaseMapper to convert the loaded document, and an unknown id again fails in
    // Optional.get.
    DiligenciaExternaDTO diligenciaExternaCreate =(DiligenciaExternaDTO) ((MongoBaseMapper) diligenciaExternaMapperService).documentToDto((EntryDocument) diligenciaExternaRepository.findById(diligenciaDto.getId()).get());
    // Uniqueness here is checked by the label of nombreDiligencia plus the post-fijo, and the
    // stored record itself can again count as a match.
    Optional<DiligenciaExterna> validaPosFijoRepedito = diligenciaExternaRepository.findByNombreDiligenciaLabelAndPostFijo(diligenciaExternaCreate.getNombreDiligencia().getLabel(), diligenciaDto.getPostFijo());
    if (validaPosFijoRepedito.isPresent()){
      throw new DrarenorException("404", "La actuación "+diligenciaExternaCreate.getNombreDiligencia()+" con el pos-fijo "+validaPosFijoRepedito.get().getPostFijo()+" ya existe! ");
    }

    // idNegocio is set to the incoming id, the same value the external record was loaded by.
    diligenciaDto.setIdNegocio(diligenciaDto.getId());
    tareaPostFijoUpdateService.savePostFijo(diligenciaDto);
    diligenciaExternaCreate.setPostFijo(diligenciaDto.getPostFijo());
    diligenciaExternaRepository.save(diligenciaExternaMapperService.dtoToDocument(diligenciaExternaCreate));
    return diligenciaExternaCreate;

  }
}
