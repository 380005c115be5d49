package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.filtros.BitacoraMovimientoFiltro;
import com.drarenor.diligencias.mappers.BitacoraMovimientoMapperService;
import com.drarenor.diligencias.repositories.BitacoraMovimientoRepository;
import com.drarenor.diligencias.services.pages.BitacoraMovimientoPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

/**
 * Implementacion de servicio para pagina por filtros sobre la coleccion de bitacora movimientos
 */
@Service
public class BitacoraMovimientoPageServiceImpl implements BitacoraMovimientoPageService {

   private BitacoraMovimientoRepository bitacoraMovimientoRepository;

   private BitacoraMovimientoMapperService bitacoraMovimientoMapperService;

   private MongoTemplate mongoTemplate;

   /**
    * Injeccion de dependencias en el constructor
    * @param mongoTemplate repositorio generico para acceso a mongo db
    * @param bitacoraMovimientoMapperService servicio para mapear los datos de las entidades
    * @param bitacoraMovimientoRepository repositorio para la bitacora de movimientos
    */
   @Autowired
   public BitacoraMovimientoPageServiceImpl(
      MongoTemplate mongoTemplate,
      BitacoraMovimientoMapperService bitacoraMovimientoMapperService,
      BitacoraMovimientoRepository bitacoraMovimientoRepository
   ){
      // The template, mapper and repository are held for the page service contract;
      // getMongoTemplate and getMapperService hand them back to the inherited paging logic.
      this.mongoTemplate = mongoTemplate;
      this.bitacoraMovimientoMapperService = bitacoraMovimientoMapperService;
      this.bitacoraMovimientoRepository = bitacoraMovimientoRepository;
   }

   /**
    * Obtiene la clase que se ocupara en el repository
    * @return la clase de bitacora movimiento
    */
   @Override
   public Class<BitacoraMovimiento> getClazz() {
      // The inherited paging code uses this class to pick the collection and the entity type for
      // each query.
      return BitacoraMovimiento.class;
   }

   /**
    * Obtiene el template para el acceso a mongo
    * @return El template acceso a mongo
    */
   @Override
   public MongoTemplate getMongoTemplate() {
      return mongoTemplate;
   }

   /**
    * Obtiene atravez de mapper el map metodo de la entidad a dto
    * @return el map que mapeara el metodo
    */
   @Override
   public MongoBaseMapper<BitacoraMovimientoDTO, BitacoraMovimiento> getMapperService() {
      // Results are turned from entity to DTO through this mapper before the page is returned.
      return bitacoraMovimientoMapperService;
   }

   /**
    * Se realiza la busqueda con el criterio de busqueda con el campo idNegocio
    * @param filtros los filtros de bitacora movimiento
    * @return La lista con el criterio de busqueda generado
    */
   @Override
   public List<CriteriaDefinition> customConstraints(BitacoraMovimientoFiltro filtros) {
      // The inherited constraints come first and the idNegocio match is appended to that same
      // list, so every criterion is combined with the defaults rather than replacing them.
      List<CriteriaDefinition> criteriaDefinitions = BitacoraMovimientoPageService.super.customConstraints(filtros);
      // A null idNegocio adds no constraint, so the search then spans all business ids the default
      // constraints allow.
      if (filtros.getIdNegocio() != null) {
         criteriaDefinitions.add(Criteria.where("idNegocio").is(filtros.getIdNegocio()));
      }
      return criteriaDefinitions;
   }


}
