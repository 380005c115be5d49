package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.ConfiguracionDiligenciaFiltro;
import com.drarenor.diligencias.mappers.ConfiguracionExpedienteElectronicoMapperService;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.ConfiguracionExpedienteElectronicoRepository;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.pages.ConfiguracionDiligenciaPageService;
import com.drarenor.diligencias.services.shows.ConfiguracionExpedienteElectronicoShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.TextCriteria;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio para paginar por filtros en la coleccion de configuracion diligencias
 */
@Service
public class ConfiguracionDiligenciaPageServiceImpl implements ConfiguracionDiligenciaPageService {

   private MongoTemplate mongoTemplate;
   private DiligenciaConfigMapperService diligenciaConfigMapperService;
   private DiligenciaConfigRepository diligenciaConfigRepository;
   private ConfiguracionExpedienteElectronicoShowService configuracionExpedienteElectronicoShowService;
   private ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository;
   private ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService;

   /**
    * Injeccion de dependencias en el constructor
    * @param mongoTemplate repositorio generico sobre mongo db
    * @param diligenciaConfigMapperService servicio para mapear las entidades
    * @param diligenciaConfigRepository repositorio para la coleccion de configuracion de diligencias
    * @param configuracionExpedienteElectronicoRepository repositorio de configuracion de expediente electronico
    * @param configuracionExpedienteElectronicoShowService servicio para buscar la configuracion de expediente
    *                                                     electronico
    * @param configuracionExpedienteElectronicoMapperService servicio para mapear la configuracion de expdiente
    *                                                        electronico
    */
   @Autowired
   public ConfiguracionDiligenciaPageServiceImpl(
      MongoTemplate mongoTemplate,
      DiligenciaConfigMapperService diligenciaConfigMapperService,
      DiligenciaConfigRepository diligenciaConfigRepository,
      ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository,
      ConfiguracionExpedienteElectronicoShowService configuracionExpedienteElectronicoShowService,
      ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService
   ){
      this.mongoTemplate = mongoTemplate;
      this.diligenciaConfigMapperService = diligenciaConfigMapperService;
      this.diligenciaConfigRepository = diligenciaConfigRepository;
      this.configuracionExpedienteElectronicoRepository = configuracionExpedienteElectronicoRepository;
      this.configuracionExpedienteElectronicoShowService = configuracionExpedienteElectronicoShowService;
      this.configuracionExpedienteElectronicoShowService = configuracionExpedienteElectronicoShowService;
   }

   /**
    * Obtiene la clase de configuracion de diligencia
    * @return La clase de configuracion de diligencia
    */
   @Override
   public Class<DiligenciaConfig> getClazz() {
      return DiligenciaConfig.class;
   }

   /**
    * Obtiene la clase template para acceso a mongo
    * @return El template a acceso a mongo
    */
   @Override
   public MongoTemplate getMongoTemplate() {
      return mongoTemplate;
   }

   /**
    * Obtine el map metodo de configuracion de diligencia
    * @return El map metodo de configuracion de diligencia
    */
   @Override
   public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
      return diligenciaConfigMapperService;
   }

   /**
    * Busca por filtro de acuerdo a los atributos proporcionados
    * @param filtros los filtros tetxo, tipoExpediente, perfil, formatos y activo
    * @return La lista de documentos con todos los objetos paginados encontrados
    */
   @Override
   public List<CriteriaDefinition>customConstraints(ConfiguracionDiligenciaFiltro filtros){
      // Starts from the inherited constraints so the filters below are added on top of them.
      List<CriteriaDefinition> criteriaDefinitions = ConfiguracionDiligenciaPageService.super.customConstraints(filtros);
      // Whether to restrict to active configurations is decided by filterActivo(), not by a field
      // of the filter object.
      if(filterActivo()) {
         criteriaDefinitions.add(Criteria.where("activo").is(true));
      }
      // The formatos flag is read as a boolean; when set, configurations whose formatos field is
      // null or an empty list are both left out, so only ones with at least one format remain.
      if(filtros.getFormatos()) {
         criteriaDefinitions.add(Criteria.where("formatos").ne(null));
         criteriaDefinitions.add(Criteria.where("formatos").ne(new ArrayList<>()));
      }
      // Matches on the label of tipoExpediente, so the filter value must equal the stored label
      // exactly.
      if (filtros.getTipoExpediente() != null){
         criteriaDefinitions.add(Criteria.where("tipoExpediente.label").is(filtros.getTipoExpediente()));
      }
      // Matches on the label of rolesCreacion, so a configuration is kept when any of its creation
      // roles carries this label.
      if (filtros.getPerfil() != null){
         criteriaDefinitions.add(Criteria.where("rolesCreacion.label").is(filtros.getPerfil()));
      }
      // A blank name adds no constraint. A non-blank name becomes a full-text search, which needs
      // a text index on the collection.
      if(!isEmpty(filtros.getNombre()) && !filtros.getNombre().equals("")){
         // Built with no language or sensitivity options, so the text search uses the index
         // defaults.
         TextCriteria txt = new TextCriteria();
         txt.matching(filtros.getNombre());
         criteriaDefinitions.add(txt);
      }
      return criteriaDefinitions;
   }

   /**
    * Obtiene el dto despues de buscar por paginas las configuraciones diligencias
    * @param page la paginacion
    * @param filtro los filtros para busqueda
    * @return Lista con todos los objetos paginados
    * @throws GlobalException para indicar fallos o errores detectados
    */
   @Override
   public Page<DiligenciaConfigDTO> afterPage(Page<DiligenciaConfigDTO> page, ConfiguracionDiligenciaFiltro filtro) throws GlobalException {
      // Each configuration on the page gets its electronic file configuration through one lookup
      // by its own id and active flag. A page of 20 items therefore makes 20 extra lookups.
      for (DiligenciaConfigDTO diligenciaConfigDTO : page.getContent()) {
         ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronicoDTO =
            configuracionExpedienteElectronicoShowService.findById(diligenciaConfigDTO.getId(),diligenciaConfigDTO.getActivo());
         diligenciaConfigDTO.setConfiguracionExpedienteElectronico(configuracionExpedienteElectronicoDTO);
      }
      // The same page object is returned; its content was changed in place.
      return page;
   }
}
