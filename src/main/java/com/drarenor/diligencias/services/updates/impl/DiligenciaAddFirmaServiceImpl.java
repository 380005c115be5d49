package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.entities.Firma;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.mappers.DiligenciaTareaMapperService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaAddFirmaService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * <p>
 *
 *     Implementación del servicio de actualización de firmas en las diligencias.
 *
 *     Implementación creada por la herencia de la interface DiligenciaAddFirmaService, cuyo propósito es
 *     gestionar la lógica para la actualización de las firmas en la diligencia seleccionada.
 *
 *     Herencia directa a la clase DiligenciaAddFirmaService.
 * </p>
 */
@Service
public class DiligenciaAddFirmaServiceImpl implements DiligenciaAddFirmaService {
  //Repositorio de diligencia para la base de datos
  private DiligenciaRepository diligenciaRepository;
  private DiligenciaMapperService diligenciaMapperService;
  private DiligenciaShowService diligenciaShowService;
  private TareaUpdateServiceV2 tareaUpdateServiceV2;
  private DiligenciaTareaMapperService diligenciaTareaMapperService;


  /**
   * <p>
   *     Método requerido para el uso del repositorio de la clase.
   *     Se usa para extraer los métodos descritos en la clase herencia.
   * </p>
   * @return Un objeto de tipo repositorio mongoDB de la caclase de diligencia
   */
  @Override
  public MongoRepository<Diligencia,?> getCrudRepository() {
    return diligenciaRepository;
  }
  /**
   * <p>
   *     Método requerido para el uso de la clase mapper.
   *     Se usa para resolver la conversión de tipo DTO a documento y visceversa.
   * </p>
   * @return Objetos DTO clase y documento clase correspondiente a la de la clase base.
   */
  @Override
  public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
    return diligenciaMapperService;
  }

  @Autowired
  public DiligenciaAddFirmaServiceImpl(DiligenciaRepository diligenciaRepository,
                                       DiligenciaMapperService diligenciaMapperService,
                                       DiligenciaShowService diligenciaShowService,
                                       TareaUpdateServiceV2 tareaUpdateServiceV2,
                                       DiligenciaTareaMapperService diligenciaTareaMapperService) {
    this.diligenciaRepository = diligenciaRepository;
    this.diligenciaMapperService = diligenciaMapperService;
    this.diligenciaShowService = diligenciaShowService;
    this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    this.diligenciaTareaMapperService = diligenciaTareaMapperService;
  }

  /**
   * <p>
   *     Sobreescritura del método encargado de la actualización de las firmas de las diligencias
   * </p>
   * @param idDiligencia identificador de la diligencia a actualizar.
   * @param firmaElectronica campo de firmas a actualizar.
   * @return Regresa el DTO clase actualizado con el nuevo valor de firmas
   * @throws GlobalException
   */
  @Override
  public DiligenciaDto updateFirmasDiligencia(String idDiligencia, FirmaElectronica firmaElectronica)
      throws GlobalException {
    // The diligencia is loaded through the show service, so the write below starts from the stored
    // state rather than from anything the caller sends besides the signature.
    DiligenciaDto diligenciaDto = diligenciaShowService.findById(idDiligencia);
    // A diligencia with no signature block gets a new empty Firma, so the first signer can be
    // added without a null check further down.
    Firma firmaDto = diligenciaDto.getFirma()!=null?diligenciaDto.getFirma(): new Firma();
    List<FirmaElectronica> firmaElectronicaList = new ArrayList<>();
    // After this step the electronic list is never null, which makes the null branch below
    // unreachable in practice.
    if (firmaDto.getElectronica()== null){
      firmaDto.setElectronica(firmaElectronicaList);
    }
    // Signatures are keyed by username: a second signature from the same user replaces the earlier
    // entry instead of being appended, so each user appears at most once.
    Optional<FirmaElectronica> firma = firmaDto.getElectronica()!=null? firmaDto.getElectronica().stream().filter(f->firmaElectronica.getUsername().equals(f.getUsername()))
        .findFirst():null;
    if(firma!=null && firma.isPresent()){
      // The replacement keeps the original position in the list, so the order in which users first
      // signed is preserved.
      firmaDto.getElectronica().set(firmaDto.getElectronica().indexOf(firma.get()),firmaElectronica );
    }else {
      firmaDto.getElectronica().add(firmaElectronica);
    }
    diligenciaDto.setFirma(firmaDto);
    // Marking the diligencia to regenerate its formats makes documents built from it reflect the
    // new signature.
    diligenciaDto.setGenerarFormatos(true);
    // The diligencia is persisted first and the returned DTO is used afterwards, so the task copy
    // below is built from the saved state.
    diligenciaDto = update(diligenciaDto);
    DiligenciaTarea diligenciaTarea = (DiligenciaTarea)diligenciaTareaMapperService.dtoToDocument(diligenciaDto);
    // The task keeps its own embedded copy of the diligencia in the field "diligencia"; skipping
    // this step would leave the task showing the old signatures.
    tareaUpdateServiceV2.updateField( diligenciaDto.getTarea().getId(),"diligencia", diligenciaTarea);
    return diligenciaDto;
  }


}
