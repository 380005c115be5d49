package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.DiligenciaConfigFiltro;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.services.pages.DiligenciaConfigPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio para la busqueda por paginas sobre la coleccion de configuracion de diligencia
 */
@Service
public class DiligenciaConfigPageServiceImpl implements DiligenciaConfigPageService {

   private MongoTemplate mongoTemplate;

   private DiligenciaConfigMapperService diligenciaConfigMapperService;

   /**
    * Injeccion de dependencias en el constructor
    * @param mongoTemplate repositorio generico para acceso a mongo db
    * @param diligenciaConfigMapperService servicio para mapeo de la entidad de configuracion de diligencias
    */
   @Autowired
   public DiligenciaConfigPageServiceImpl(
      MongoTemplate mongoTemplate,
      DiligenciaConfigMapperService diligenciaConfigMapperService
   ){
      this.mongoTemplate = mongoTemplate;
      this.diligenciaConfigMapperService = diligenciaConfigMapperService;
   }

   /**
    * Obtiene la clase de configuracion de diligencia
    * @return La clase de la configuracion de diligencia
    */
   @Override
   public Class<DiligenciaConfig> getClazz() {
      return DiligenciaConfig.class;
   }

   /**
    * Obtiene el template sobre el acceso a mongo
    * @return El acceso template a mongo
    */
   @Override
   public MongoTemplate getMongoTemplate() {
      return mongoTemplate;
   }

   /**
    * Obtiene el map metodo de configuracion de diligencia
    * @return El map metodo de configuracion de diligencia
    */
   @Override
   public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
      return diligenciaConfigMapperService;
   }

   /**
    * Construye los criterios e busqueda de acuerdo a los atributos proporcionados
    * @param filtros tipos, roles, nombre, fechaInicio, fechaFin y activo
    * @return La lista de objetos encontrados con sus criterios e busqueda
    */
   @Override
   public List<CriteriaDefinition> customConstraints(DiligenciaConfigFiltro filtros){
      // The filters below are appended to the inherited constraints.
      List<CriteriaDefinition> criteriaDefinitions = DiligenciaConfigPageService.super.customConstraints(filtros);
      // Null and empty lists are both skipped, because an in() on an empty list would match
      // nothing.
      if (filtros.getTipos() != null && !filtros.getTipos().isEmpty()){
         // A configuration is kept when its classification type is any of the given types.
         criteriaDefinitions.add(Criteria.where("clasificacionDiligencia.tipo").in(filtros.getTipos()));
      }
      if (filtros.getRoles() != null && !filtros.getRoles().isEmpty()){
         criteriaDefinitions.add(Criteria.where("rolesCreacion.value").in(filtros.getRoles()));
      }
      if (filtros.getNombre() != null && !filtros.getNombre().isEmpty()){
         // The name is matched by regex, with accent variants produced by getDiacriticsForRegex.
         // Option s lets the dot match line breaks and option i ignores case.
         criteriaDefinitions.add(
            Criteria.where("nombre")
               .regex(getDiacriticsForRegex(filtros.getNombre()),"si"));
      }
      // The date range applies only when both ends are given. Both bounds are exclusive, so a
      // configuration created exactly at fechaInicio or fechaFin is left out.
      if (filtros.getFechaInicio() != null && filtros.getFechaFin() != null){
         criteriaDefinitions.add(
            Criteria.where("created")
               .gt(filtros.getFechaInicio())
               .lt(filtros.getFechaFin()));
      }
      // Always added, so each search returns either active or inactive configurations, never both.
      criteriaDefinitions.add(Criteria.where("activo").is(filtros.isActivo()));
      return criteriaDefinitions;
   }
}
