/*
 * Converts diligencia configuration records between the stored document form and the DTO form,
 * with MapStruct generating the implementation at build time. Reading a document regroups the
 * nested clasificacionDiligencia fields into value/label pairs and the top-level sigla. It also
 * replaces null collections with empty lists and derives three boolean flags from list contents.
 * Writing a DTO back folds the pair values into clasificacionDiligencia again, with the same null
 * defaults. The two methods share no state.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * componentModel "spring" makes the generated class a Spring bean, so callers inject this
 * interface rather than instantiating it.
 */
@Mapper(componentModel = "spring")
public interface DiligenciaConfigMapperService  extends MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> {



  /**
   * The tipo and subTipo strings each fill both the value and the label of their pair, so a tipo
   * of "X" yields value "X" and label "X". The three derived flags read the entity's own lists,
   * not the defaulted DTO lists. For example, requiereFirmaDigital is true only when firma holds
   * at least one entry, so a null firma gives false together with an empty DTO firma list.
   */
  @Override
  @Mappings({
      // defaultValue and defaultExpression apply only when the source property is null, so an
      // existing empty list or an explicit false is copied as it is.
      @Mapping(target = "esDiligenciaIo", defaultValue = "false"),
      @Mapping(source = "clasificacionDiligencia.tipo", target = "tipoDiligencia.value"),
      @Mapping(source = "clasificacionDiligencia.tipo", target = "tipoDiligencia.label"),
      @Mapping(source = "clasificacionDiligencia.subTipo", target = "subTipoDiligencia.value"),
      @Mapping(source = "clasificacionDiligencia.subTipo", target = "subTipoDiligencia.label"),
      @Mapping(source = "clasificacionDiligencia.sigla", target = "sigla"),
      @Mapping(target = "tipoOrganizacionReceptor", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tiposPatron", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "canRegistrarCarpetaJudicial", defaultValue = "false"),
      @Mapping(target = "rolesViewCarpeta", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "formatos", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "etapas", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "diligenciasConfigSolicitud", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tipoOrganizacionReceptorRol", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "diligenciasRespuestas", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "firma", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tipoOrganizacionTurnador", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "secciones", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "rolesCreacion", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "mostrarDetalleExpediente", expression = "java(entity.getRolesViewCarpeta() != null && !entity.getRolesViewCarpeta().isEmpty() ? true : false)"),
      @Mapping(target = "requiereFirmaDigital", expression = "java(entity.getFirma() != null && !entity.getFirma().isEmpty() ? true : false)"),
      @Mapping(target = "requiereAdjuntarEvidencia", expression = "java(entity.getTiposPatron() != null && !entity.getTiposPatron().isEmpty() ? true : false)")
  })
  DiligenciaConfigDTO documentToDto(DiligenciaConfig entity);

  /**
   * Only the value half of each pair is read and labels are dropped, so a DTO whose label differs
   * from its value stores just the value.
   */
  @Override
  @Mappings({
      // Null booleans become false and null collections become new empty lists here as well, so
      // documents built by this method hold no null in these fields.
      @Mapping(target = "esDiligenciaIo", defaultValue = "false"),
      @Mapping(target = "clasificacionDiligencia.tipo", source = "tipoDiligencia.value"),
      @Mapping(target = "clasificacionDiligencia.subTipo", source = "subTipoDiligencia.value"),
      @Mapping(target = "clasificacionDiligencia.sigla", source = "sigla"),
      @Mapping(target = "tipoOrganizacionReceptor", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tiposPatron", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "canRegistrarCarpetaJudicial", defaultValue = "false"),
      @Mapping(target = "rolesViewCarpeta", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "formatos", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "etapas", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "diligenciasConfigSolicitud", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tipoOrganizacionReceptorRol", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "diligenciasRespuestas", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "firma", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "tipoOrganizacionTurnador", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "secciones", defaultExpression = "java(new java.util.ArrayList<>())"),
      @Mapping(target = "rolesCreacion", defaultExpression = "java(new java.util.ArrayList<>())")
  })
  DiligenciaConfig dtoToDocument(DiligenciaConfigDTO diligenciaConfigDTO);
}
