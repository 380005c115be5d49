/*
 * MapStruct interface from which a Spring bean is generated that maps Diligencia to DiligenciaDto
 * and DiligenciaDto to ExpedienteElectronicoDTO. The generated documentToDto passes the task to
 * map(TareaDocument) to get the active task state, and to map2 to get that state's name. It passes
 * the whole entity to mapUnidadOrigen and mapUsuarioOrigen, which fall back to the task history
 * when the entity has no origin of its own. The default methods here run inside the generated
 * implementation.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * MapStruct may call methods of the two listed mappers when a nested property needs their types.
 */
@Mapper(
    componentModel = "spring",
    uses = {
        UsuariosExpedienteMapperService.class,
        ImageDataMapperService.class
    }
)
public interface DiligenciaMapperService extends MongoBaseMapper<DiligenciaDto, Diligencia> {

  // MapStruct chooses the helper for each mapping by source and target type. "tarea" goes to
  // map(TareaDocument) for the EstadoTareaDocumentDTO field and to map2 for the String estado
  // field. The source "." passes the whole Diligencia to mapUnidadOrigen (OptionLong) and
  // mapUsuarioOrigen (OptionString).
  @Override
  @Mappings({
      @Mapping(target = "estadoTareaActivo", source = "tarea"),
      @Mapping(target = "estado", source = "tarea"),
      @Mapping(target = "unidadOrigen", source = "."),
      @Mapping(target = "usuarioOrigen", source = "."),
  })
  DiligenciaDto documentToDto(Diligencia diligencia);

  // Returns the first state, in list order, whose activo is Boolean.TRUE; a null activo counts as
  // inactive. If none is active, or the list is null or empty, the result is null.
  default EstadoTareaDocumentDTO map(TareaDocument source) {
    if (source != null
        && source.getEstadoTarea() != null
        && !source.getEstadoTarea().isEmpty()) {
      Optional<EstadoTareaDocument> estadoTareaDocumentDTO = source.getEstadoTarea().stream()
          .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
          .findFirst();
      return estadoTareaDocumentDTO.map(this::map).orElse(null);
    } else {
      return null;
    }
  }

  // Implemented by MapStruct, converting one task state; the default map(TareaDocument) uses it
  // after choosing the active entry.
  EstadoTareaDocumentDTO map(EstadoTareaDocument source);

  // Name of the active task state's estado. For example, states [inactive CREADA, active
  // FINALIZADA] give FINALIZADA's nombre. It returns null when there is no active state or that
  // state has no estado.
  default String map2(TareaDocument source) {
    if (source == null) {
      return null;
    } else {
      EstadoTareaDocumentDTO estadoActivo = map(source);
      if (estadoActivo == null || estadoActivo.getEstado() == null) {
        return null;
      }
      return estadoActivo.getEstado().getNombre();
    }
  }

  // An explicit unidadOrigen on the entity wins. Otherwise it takes the organizacion of the first
  // state, in list order, named CREADA or FINALIZADA, so [another, CREADA, FINALIZADA] uses the
  // CREADA entry. The source must be non-null, and each entry checked before a match must have a
  // non-null estado and nombre.
  default OptionLong mapUnidadOrigen(Diligencia source) {
    if (source.getUnidadOrigen() != null) {
      return source.getUnidadOrigen();
    } else if (source.getTarea() != null
        && source.getTarea().getEstadoTarea() != null
        && !source.getTarea().getEstadoTarea().isEmpty()) {
      Optional<EstadoTareaDocument> estadoTareaDocumentDTO = source.getTarea().getEstadoTarea()
          .stream()
          .filter(e -> e.getEstado().getNombre().equals(EstadoEnum.CREADA.getNombre())
              || e.getEstado().getNombre().equals(EstadoEnum.FINALIZADA.getNombre()))
          .findFirst();
      return estadoTareaDocumentDTO.map(EstadoTareaDocument::getOrganizacion).orElse(null);
    } else {
      return null;
    }
  }

  // Same fallback rule as mapUnidadOrigen, but returns usuarioAsignado of the first CREADA or
  // FINALIZADA state. The same non-null preconditions apply.
  default OptionString mapUsuarioOrigen(Diligencia source) {

    if (source.getUsuarioOrigen() != null) {
      return source.getUsuarioOrigen();
    } else if (source.getTarea() != null
        && source.getTarea().getEstadoTarea() != null
        && !source.getTarea().getEstadoTarea().isEmpty()) {
      Optional<EstadoTareaDocument> estadoTareaDocumentDTO = source.getTarea().getEstadoTarea()
          .stream()
          .filter(e -> e.getEstado().getNombre().equals(EstadoEnum.CREADA.getNombre())
              || e.getEstado().getNombre().equals(EstadoEnum.FINALIZADA.getNombre()))
          .findFirst();
      return estadoTareaDocumentDTO.map(EstadoTareaDocument::getUsuarioAsignado).orElse(null);
    } else {
      return null;
    }
  }

  // idNegocio comes from expediente.folioNuc, while ubicacion.idNegocio comes from folio, so the
  // two can differ. Tipo label and value and descripcion all take clasificacion.subTipo. A null
  // estado defaults to FINALIZADA, and the audit dates are the time of conversion.
  @Mappings({
      // Campos desde expediente
      @Mapping(target = "idNegocio", source = "expediente.folioNuc"),

      // Campos desde clasificacion y estado
      @Mapping(target = "tipo.label", source = "clasificacion.subTipo"),
      @Mapping(target = "tipo.value", source = "clasificacion.subTipo"),
      @Mapping(target = "tipo.active", expression = "java(Boolean.TRUE)"),
      @Mapping(target = "estado.label", source = "estado", defaultValue = "FINALIZADA"),
      @Mapping(target = "estado.value", source = "estado", defaultValue = "FINALIZADA"),
      @Mapping(target = "estado.active", expression = "java(Boolean.TRUE)"),

      // Campos técnicos o directamente de diligencia
      @Mapping(target = "ubicacion.idNegocio", source = "folio"),
      @Mapping(target = "nombre", source = "nombreDiligencia"),
      @Mapping(target = "descripcion", source = "clasificacion.subTipo"),

      // Campos de auditoria
      @Mapping(target = "created", expression = "java(new java.util.Date())"),
      @Mapping(target = "updated", expression = "java(new java.util.Date())"),
      @Mapping(target = "createdBy", source = "nombreCompletoCreacion"),
      @Mapping(target = "nombreUsuario", source = "nombreCompletoCreacion"),

      // Campos constantes
      @Mapping(target = "relacion", expression = "java(null)"),
      @Mapping(target = "activo", expression = "java(Boolean.TRUE)")
  })
  ExpedienteElectronicoDTO convertDocumentToExpedienteElectronico(DiligenciaDto diligenciaDto);

}
