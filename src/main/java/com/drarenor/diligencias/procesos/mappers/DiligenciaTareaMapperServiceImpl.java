/*
 * Converts DiligenciaTarea entities to DiligenciaDto objects and back, field by field, and
 * converts whole lists by calling the single-object methods once per element. Plain properties are
 * assigned as they are. Lists and the adicionalFormData map are copied into new collections
 * holding the same elements. The imageData and usuariosExpedientes lists go through the two
 * injected mappers, and clasificacion is rebuilt by the two protected helpers. No state is kept
 * between calls apart from the two injected mappers, which Spring must set before any mapping
 * method runs.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ClasificacionDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.ClasificacionDiligencia;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.entities.Documento;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.Persona;
import com.drarenor.diligencias.entities.Relacion;
import com.drarenor.diligencias.mappers.ImageDataMapperService;
import com.drarenor.diligencias.mappers.UsuariosExpedienteMapperService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that implements DiligenciaTareaMapperService, so mappers that list that interface in
 * their uses clause, such as TareaDocumentMapperService, can have it injected.
 */
@Component
public class DiligenciaTareaMapperServiceImpl
  implements DiligenciaTareaMapperService {

  /**
   * Field-injected and used only for the usuariosExpedientes list, in both directions; if it is
   * null, as when the class is built with new outside Spring, both single-object methods throw
   * NullPointerException on reaching that line.
   */
  @Autowired
  private UsuariosExpedienteMapperService usuariosExpedienteMapperService;

  /**
   * Field-injected and used only for the imageData list; both single-object methods reach it
   * before usuariosExpedienteMapperService, so a missing injection fails here first.
   */
  @Autowired
  private ImageDataMapperService imageDataMapperService;

  /**
   * Null in, null out; otherwise fills a fresh DiligenciaDto. Values that are not collections,
   * such as expediente and the unit and user fields, are assigned without conversion, so any
   * mutable object among them is shared between the entity and the DTO.
   */
  public DiligenciaDto documentToDto(DiligenciaTarea entity) {
    if (entity == null) {
      return null;
    } else {
      DiligenciaDto diligenciaDto = new DiligenciaDto();
      diligenciaDto.setCreated(entity.getCreated());
      diligenciaDto.setUpdated(entity.getUpdated());
      diligenciaDto.setCreatedBy(entity.getCreatedBy());
      diligenciaDto.setUpdatedBy(entity.getUpdatedBy());
      diligenciaDto.setActivo(entity.getActivo());
      diligenciaDto.setNumeroExpedienteMasc(entity.getNumeroExpedienteMasc());
      diligenciaDto.setIdEvento(entity.getIdEvento());
      diligenciaDto.setId(entity.getId());
      diligenciaDto.setNombreDiligencia(entity.getNombreDiligencia());
      diligenciaDto.setIdDiligenciaConfig(entity.getIdDiligenciaConfig());
      diligenciaDto.setFechaEnvio(entity.getFechaEnvio());
      diligenciaDto.setTipo(entity.getTipo());
      diligenciaDto.setColaboracion(entity.getColaboracion());
      diligenciaDto.setExpediente(entity.getExpediente());
      diligenciaDto.setUnidadDestino(entity.getUnidadDestino());
      diligenciaDto.setUnidadOrigen(entity.getUnidadOrigen());
      diligenciaDto.setUsuarioDestino(entity.getUsuarioDestino());
      diligenciaDto.setUsuarioOrigen(entity.getUsuarioOrigen());
      // Each list is copied with the ArrayList copy constructor, so the DTO gets its own list and
      // adding or removing items does not touch the entity's list, but the elements are the same
      // objects. When the source list is null the setter is skipped, so the DTO field keeps
      // whatever value a new DiligenciaDto starts with instead of being set explicitly.
      List<Persona> list = entity.getPersonas();
      if (list != null) {
        diligenciaDto.setPersonas(new ArrayList(list));
      }

      List<Interviniente> list1 = entity.getIntervinientes();
      if (list1 != null) {
        diligenciaDto.setIntervinientes(new ArrayList(list1));
      }

      List<Lugar> list2 = entity.getLugares();
      if (list2 != null) {
        diligenciaDto.setLugares(new ArrayList(list2));
      }

      // The entity already stores vehiculos, objetos and armas with DTO element types, so these
      // are copied with no element conversion, and dtoToDocument does the same in reverse.
      List<VehiculoExpedienteDTO> list3 = entity.getVehiculos();
      if (list3 != null) {
        diligenciaDto.setVehiculos(new ArrayList(list3));
      }

      List<ObjetoExpedienteDTO> list4 = entity.getObjetos();
      if (list4 != null) {
        diligenciaDto.setObjetos(new ArrayList(list4));
      }

      List<ArmaExpedienteDTO> list5 = entity.getArmas();
      if (list5 != null) {
        diligenciaDto.setArmas(new ArrayList(list5));
      }

      List<Delito> list6 = entity.getDelitos();
      if (list6 != null) {
        diligenciaDto.setDelitos(new ArrayList(list6));
      }

      List<Relacion> list7 = entity.getRelaciones();
      if (list7 != null) {
        diligenciaDto.setRelaciones(new ArrayList(list7));
      }

      List<Documento> list8 = entity.getDocumentos();
      if (list8 != null) {
        diligenciaDto.setDocumentos(new ArrayList(list8));
      }

      diligenciaDto.setNombreCompletoCreacion(entity.getNombreCompletoCreacion());
      diligenciaDto.setPostFijo(entity.getPostFijo());
      diligenciaDto.setIndicio(entity.getIndicio());
      // The map gets the same treatment as the lists: a new HashMap with the same keys and values,
      // skipped when null. Lists or maps nested inside the values stay shared.
      Map<String, Object> map = entity.getAdicionalFormData();
      if (map != null) {
        diligenciaDto.setAdicionalFormData(new HashMap(map));
      }

      diligenciaDto.setFirma(entity.getFirma());
      List<String> list9 = entity.getDiligenciasAsociadas();
      if (list9 != null) {
        diligenciaDto.setDiligenciasAsociadas(new ArrayList(list9));
      }

      // Unlike the lists above, these two lists are passed straight to the injected mappers
      // without a null check here, so those mappers decide what a null source produces, and each
      // element goes through them instead of being copied by reference.
      diligenciaDto.setImageData(this.imageDataMapperService.documentListToDtoList(entity.getImageData()));
      diligenciaDto.setUsuariosExpedientes(this.usuariosExpedienteMapperService.documentListToDtoList(entity.getUsuariosExpedientes()));
      diligenciaDto.setEsDiligenciaAsociada(entity.getEsDiligenciaAsociada());
      diligenciaDto.setEsDiligenciaRespuesta(entity.getEsDiligenciaRespuesta());
      diligenciaDto.setFolio(entity.getFolio());
      diligenciaDto.setIdDiligenciaPadre(entity.getIdDiligenciaPadre());
      diligenciaDto.setMotivoEstado(entity.getMotivoEstado());
      diligenciaDto.setProcedencia(entity.getProcedencia());
      diligenciaDto.setDiligenciasConfig(entity.getDiligenciasConfig());
      diligenciaDto.setTipoEvento(entity.getTipoEvento());
      diligenciaDto.setHeredoNarativa(entity.getHeredoNarativa());
      diligenciaDto.setIdExpedienteMasc(entity.getIdExpedienteMasc());
      diligenciaDto.setFinalizaExpediente(entity.getFinalizaExpediente());
      // The helper builds a new ClasificacionDiligenciaDTO, so the DTO does not share the entity's
      // classification object, and it returns null for a null source.
      diligenciaDto.setClasificacion(this.clasificacionDiligenciaToClasificacionDiligenciaDTO(entity.getClasificacion()));
      diligenciaDto.setEsDiligenciaIo(entity.getEsDiligenciaIo());
      diligenciaDto.setOficialSecretario(entity.getOficialSecretario());
      diligenciaDto.setFromTurnador(entity.getFromTurnador());
      diligenciaDto.setMantenerFolio(entity.getMantenerFolio());
      diligenciaDto.setCategoriaOrganizacion(entity.getCategoriaOrganizacion());
      return diligenciaDto;
    }
  }

  /**
   * Mirror of documentToDto: null in, null out, otherwise a new DiligenciaTarea built with the
   * same kind of copies, the same skipped setters for a null list or map, and the reverse calls on
   * the two injected mappers. The setter order differs from documentToDto, which has no effect
   * because each setter writes a separate property. For the directly copied lists, a round trip
   * through documentToDto and then this method gives new lists that still hold the original
   * element objects.
   */
  public DiligenciaTarea dtoToDocument(DiligenciaDto dto) {
    if (dto == null) {
      return null;
    } else {
      DiligenciaTarea diligenciaTarea = new DiligenciaTarea();
      diligenciaTarea.setActivo(dto.getActivo());
      diligenciaTarea.setCreated(dto.getCreated());
      diligenciaTarea.setUpdated(dto.getUpdated());
      diligenciaTarea.setCreatedBy(dto.getCreatedBy());
      diligenciaTarea.setUpdatedBy(dto.getUpdatedBy());
      diligenciaTarea.setNumeroExpedienteMasc(dto.getNumeroExpedienteMasc());
      diligenciaTarea.setIdEvento(dto.getIdEvento());
      diligenciaTarea.setId(dto.getId());
      diligenciaTarea.setNombreDiligencia(dto.getNombreDiligencia());
      diligenciaTarea.setIdDiligenciaConfig(dto.getIdDiligenciaConfig());
      diligenciaTarea.setFechaEnvio(dto.getFechaEnvio());
      diligenciaTarea.setTipo(dto.getTipo());
      diligenciaTarea.setColaboracion(dto.getColaboracion());
      diligenciaTarea.setExpediente(dto.getExpediente());
      diligenciaTarea.setUnidadDestino(dto.getUnidadDestino());
      diligenciaTarea.setUnidadOrigen(dto.getUnidadOrigen());
      diligenciaTarea.setUsuarioDestino(dto.getUsuarioDestino());
      diligenciaTarea.setUsuarioOrigen(dto.getUsuarioOrigen());
      List<Persona> list = dto.getPersonas();
      if (list != null) {
        diligenciaTarea.setPersonas(new ArrayList(list));
      }

      List<Interviniente> list1 = dto.getIntervinientes();
      if (list1 != null) {
        diligenciaTarea.setIntervinientes(new ArrayList(list1));
      }

      List<Lugar> list2 = dto.getLugares();
      if (list2 != null) {
        diligenciaTarea.setLugares(new ArrayList(list2));
      }

      List<VehiculoExpedienteDTO> list3 = dto.getVehiculos();
      if (list3 != null) {
        diligenciaTarea.setVehiculos(new ArrayList(list3));
      }

      List<ObjetoExpedienteDTO> list4 = dto.getObjetos();
      if (list4 != null) {
        diligenciaTarea.setObjetos(new ArrayList(list4));
      }

      List<ArmaExpedienteDTO> list5 = dto.getArmas();
      if (list5 != null) {
        diligenciaTarea.setArmas(new ArrayList(list5));
      }

      List<Delito> list6 = dto.getDelitos();
      if (list6 != null) {
        diligenciaTarea.setDelitos(new ArrayList(list6));
      }

      List<Relacion> list7 = dto.getRelaciones();
      if (list7 != null) {
        diligenciaTarea.setRelaciones(new ArrayList(list7));
      }

      List<Documento> list8 = dto.getDocumentos();
      if (list8 != null) {
        diligenciaTarea.setDocumentos(new ArrayList(list8));
      }

      diligenciaTarea.setNombreCompletoCreacion(dto.getNombreCompletoCreacion());
      diligenciaTarea.setPostFijo(dto.getPostFijo());
      diligenciaTarea.setIndicio(dto.getIndicio());
      Map<String, Object> map = dto.getAdicionalFormData();
      if (map != null) {
        diligenciaTarea.setAdicionalFormData(new HashMap(map));
      }

      diligenciaTarea.setFirma(dto.getFirma());
      List<String> list9 = dto.getDiligenciasAsociadas();
      if (list9 != null) {
        diligenciaTarea.setDiligenciasAsociadas(new ArrayList(list9));
      }

      diligenciaTarea.setImageData(this.imageDataMapperService.dtoListToDocumentList(dto.getImageData()));
      diligenciaTarea.setUsuariosExpedientes(this.usuariosExpedienteMapperService.dtoListToDocumentList(dto.getUsuariosExpedientes()));
      diligenciaTarea.setEsDiligenciaAsociada(dto.getEsDiligenciaAsociada());
      diligenciaTarea.setEsDiligenciaRespuesta(dto.getEsDiligenciaRespuesta());
      diligenciaTarea.setFolio(dto.getFolio());
      diligenciaTarea.setIdDiligenciaPadre(dto.getIdDiligenciaPadre());
      diligenciaTarea.setMotivoEstado(dto.getMotivoEstado());
      diligenciaTarea.setProcedencia(dto.getProcedencia());
      diligenciaTarea.setDiligenciasConfig(dto.getDiligenciasConfig());
      diligenciaTarea.setHeredoNarativa(dto.getHeredoNarativa());
      diligenciaTarea.setIdExpedienteMasc(dto.getIdExpedienteMasc());
      diligenciaTarea.setTipoEvento(dto.getTipoEvento());
      diligenciaTarea.setFinalizaExpediente(dto.getFinalizaExpediente());
      diligenciaTarea.setEsDiligenciaIo(dto.getEsDiligenciaIo());
      diligenciaTarea.setOficialSecretario(dto.getOficialSecretario());
      diligenciaTarea.setFromTurnador(dto.getFromTurnador());
      diligenciaTarea.setClasificacion(this.clasificacionDiligenciaDTOToClasificacionDiligencia(dto.getClasificacion()));
      diligenciaTarea.setMantenerFolio(dto.getMantenerFolio());
      diligenciaTarea.setCategoriaOrganizacion(dto.getCategoriaOrganizacion());
      return diligenciaTarea;
    }
  }

  /**
   * Maps each element through documentToDto in iteration order, so positions are kept and a null
   * element maps to null: [a, null, b] becomes [dtoA, null, dtoB]. A null list returns null, and
   * an empty list returns a new empty list. The result is presized to the source size, so it never
   * has to grow while being filled.
   */
  public List<DiligenciaDto> documentListToDtoList(List<DiligenciaTarea> documentList) {
    if (documentList == null) {
      return null;
    } else {
      List<DiligenciaDto> list = new ArrayList(documentList.size());
      Iterator iterator = documentList.iterator();

      while(iterator.hasNext()) {
        DiligenciaTarea diligenciaTarea = (DiligenciaTarea)iterator.next();
        list.add(this.documentToDto(diligenciaTarea));
      }

      return list;
    }
  }

  /**
   * Walks the list the same way as documentListToDtoList, but in the other direction through
   * dtoToDocument, and gives the same results for a null list, an empty list and null elements.
   */
  public List<DiligenciaTarea> dtoListToDocumentList(List<DiligenciaDto> dtoList) {
    if (dtoList == null) {
      return null;
    } else {
      List<DiligenciaTarea> list = new ArrayList(dtoList.size());
      Iterator iterator = dtoList.iterator();

      while(iterator.hasNext()) {
        DiligenciaDto diligenciaDto = (DiligenciaDto)iterator.next();
        list.add(this.dtoToDocument(diligenciaDto));
      }

      return list;
    }
  }

  /**
   * Only tipo, subTipo and sigla are copied into the new DTO. Because they are plain setter
   * copies, a classification {tipo T, subTipo S, sigla X} comes out as a separate object holding
   * T, S and X.
   */
  protected ClasificacionDiligenciaDTO clasificacionDiligenciaToClasificacionDiligenciaDTO(ClasificacionDiligencia clasificacionDiligencia) {
    if (clasificacionDiligencia == null) {
      return null;
    } else {
      ClasificacionDiligenciaDTO clasificacionDiligenciaDTO = new ClasificacionDiligenciaDTO();
      clasificacionDiligenciaDTO.setTipo(clasificacionDiligencia.getTipo());
      clasificacionDiligenciaDTO.setSubTipo(clasificacionDiligencia.getSubTipo());
      clasificacionDiligenciaDTO.setSigla(clasificacionDiligencia.getSigla());
      return clasificacionDiligenciaDTO;
    }
  }

  /**
   * Reverse of the helper above: returns a new ClasificacionDiligencia with the same three values,
   * or null for a null DTO.
   */
  protected ClasificacionDiligencia clasificacionDiligenciaDTOToClasificacionDiligencia(ClasificacionDiligenciaDTO clasificacionDiligenciaDTO) {
    if (clasificacionDiligenciaDTO == null) {
      return null;
    } else {
      ClasificacionDiligencia clasificacionDiligencia = new ClasificacionDiligencia();
      clasificacionDiligencia.setTipo(clasificacionDiligenciaDTO.getTipo());
      clasificacionDiligencia.setSubTipo(clasificacionDiligenciaDTO.getSubTipo());
      clasificacionDiligencia.setSigla(clasificacionDiligenciaDTO.getSigla());
      return clasificacionDiligencia;
    }
  }
}
