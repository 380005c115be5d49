/*
 * Serves DiligenciaConfig documents as option lists. Most lookups split a comma-separated role
 * string and query the repository. They then map the documents to DTOs, build options with
 * createOptionsList and pass them through afterOptions, in that order. Several first ask the
 * expedientes Feign client for a boolean about the given expediente. That boolean picks either a
 * query that keeps every config or one that keeps only configs whose requiereRelacion is null.
 * filterOptionCustom instead builds a Mongo Criteria query from a filter object and the caller's
 * JWT authorities.
 */
package com.drarenor.diligencias.services.options.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.enumerations.SubTiposDiligenciasEnum;
import com.drarenor.diligencias.filtros.DiligenciaConfigOptionFiltro;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.options.DiligenciaConfigOptionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.services.custom.DecodeTokenInfoService;
import com.nimbusds.jwt.JWTClaimsSet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigOptionServiceImpl implements DiligenciaConfigOptionService {

	private DiligenciaConfigRepository diligenciaConfigRepository;
	private DiligenciaConfigMapperService diligenciaConfigMapperService;
	private SeagedCatalogosFeignService seagedCatalogosFeignService;
	private SeagedExpedientesFeignService seagedExpedientesFeignService;
	private DecodeTokenInfoService decodeTokenInfoService;
	private MongoTemplate mongoTemplate;

	/**
	 * Only the repository, mapper and catalogos client come through the constructor. The
	 * expedientes client, token decoder and MongoTemplate arrive later by setter injection, so an
	 * instance built with just this constructor cannot run the expediente checks or
	 * filterOptionCustom.
	 */
	@Autowired
	public DiligenciaConfigOptionServiceImpl(DiligenciaConfigRepository diligenciaConfigRepository,
											 DiligenciaConfigMapperService diligenciaConfigMapperService,
											 SeagedCatalogosFeignService seagedCatalogosFeignService) {
		this.diligenciaConfigRepository = diligenciaConfigRepository;
		this.diligenciaConfigMapperService = diligenciaConfigMapperService;
		this.seagedCatalogosFeignService = seagedCatalogosFeignService;

	}

	@Autowired
	public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
		this.seagedExpedientesFeignService = seagedExpedientesFeignService;
	}

	@Autowired
	public void setDecodeTokenInfoService(DecodeTokenInfoService decodeTokenInfoService) {
		this.decodeTokenInfoService = decodeTokenInfoService;
	}

	@Autowired
	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
		return this.diligenciaConfigMapperService;
	}

	@Override
	public Class<DiligenciaConfig> getClazz() {
		return DiligenciaConfig.class;
	}

	/**
	 * Hands out the setter-injected template, which is null until setMongoTemplate has run.
	 */
	@Override
	public MongoTemplate getMongoTemplate() {
		return this.mongoTemplate;
	}


	@Override
    public List<Option<String>> findByTipoExpedienteValueAndRolCreacionLabelIn(String idTipoExpediente, String rolCreacion, Long idExpediente) throws GlobalException {
    	String[] roles = rolCreacion.split(",");
		// Only configs whose clasificacionDiligencia tipo is one of these six literals are
		// candidates.
		String[] tiposDiligencia={"SIMPLE", "SOLICITUD", "DETERMINACION", "RESOLUCION", "SOLICITUD IO", "ORDEN JUDICIAL"};
		boolean existeProcesoExpediente = false;
        if(idExpediente!=null) {
        	existeProcesoExpediente = (Boolean) getFeignData(seagedExpedientesFeignService.existeProcesoByIdExpeiente(idExpediente));
        }
        List<DiligenciaConfig> data = null;
        // With a process, configs match regardless of requiereRelacion; without one, only configs
        // whose requiereRelacion is null qualify.
        if(existeProcesoExpediente) {
        	data = diligenciaConfigRepository.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoInAndActivoIsTrue(idTipoExpediente, roles, tiposDiligencia);
        }else {
        	data = diligenciaConfigRepository.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoInAndRequiereRelacionIsNullAndActivoIsTrue(idTipoExpediente, roles, tiposDiligencia);
        }
        // Documents become DTOs before options are built, and afterOptions has the last word on
        // the list; the lookups below repeat this order.
        List<Option<String>> options = createOptionsList(getMapperService().documentListToDtoList(data));
        options = afterOptions(options);
        return options;
    }

    @Override
    public List<Option<String>> findByClasificacionDiligenciaTipoAndRolCreacionLabelIn(String rolCreacion) throws GlobalException {
        String[] roles = rolCreacion.split(",");
        String[] tiposDiligencia = {SubTiposDiligenciasEnum.EXTERNA.getSubTipoDiligencia()};
        List<DiligenciaConfig> data = diligenciaConfigRepository.findByRolesCreacionLabelInAndClasificacionDiligenciaSubTipoIn(roles, tiposDiligencia);
        List<Option<String>> options = createOptionsList(getMapperService().documentListToDtoList(data));
        options = afterOptions(options);
        return options;
    }

    @Override
    public List<Option<String>> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo( String idTipoExpediente, String rolCreacion, String tipoDiligencia) throws GlobalException {

        String[] roles = rolCreacion.split(",");

        List<DiligenciaConfig> data = diligenciaConfigRepository.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo(
        		idTipoExpediente, roles, tipoDiligencia);
        List<Option<String>> options = createOptionsList(getMapperService().documentListToDtoList(data));
        options = afterOptions(options);
        return options;
    }

	@Override
	public List<Option<String>> findDiligenciasRespuesta(String id, String roles) throws GlobalException {
		Optional<DiligenciaConfig> diligenciaConfigOptional = diligenciaConfigRepository.findById(id);
		if ( diligenciaConfigOptional.isPresent() ) {
			List<String> idRespuestas = diligenciaConfigOptional.get().getDiligenciasRespuestas().stream().map(Option::getValue).collect(Collectors.toList());
			String[] rolArray = roles.split(",");
			List<DiligenciaConfig> configRespuestas = diligenciaConfigRepository.findAllByIdInAndRolesCreacionLabelIn( idRespuestas, rolArray );
			List<Option<String>> options = createOptionsList(getMapperService().documentListToDtoList(configRespuestas));
			return afterOptions(options);
		} else {
			throw new GlobalException("500", "No se encontró configuración para la actuación: " + id );
		}
	}



	@Override
	public List<Option<String>> findOrganizacionTurnador(String id) throws GlobalException {
		Optional<DiligenciaConfig> diligenciaConfigOptional = diligenciaConfigRepository.findById(id);
		if ( diligenciaConfigOptional.isPresent() ) {
			List<OptionString> tipsOrganizacion = diligenciaConfigOptional.get().getTipoOrganizacionTurnador();
			List<Long> idTipos = tipsOrganizacion.stream().map(tipo -> Long.parseLong(tipo.getValue())).collect(Collectors.toList());
			return (List<Option<String>>) seagedCatalogosFeignService.optionsByTiposOrganizacion(idTipos).getBody().getData();
		} else {
			throw new GlobalException("500", "No se encontró configuración para la actuación: " + id );
		}
	}

	@Override
	public List<OptionString> findTipoOrganizacion( String id ) {
		Optional<DiligenciaConfig> diligenciaConfigOptional = diligenciaConfigRepository.findById(id);
		return diligenciaConfigOptional.isPresent() ?
				diligenciaConfigOptional.get().getTipoOrganizacionTurnador() : null;
	}


	@Override
	public List<Option<String>> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoAndRequiereRelacion(String idTipoExpediente, String rol, String tipoDiligencia, Long idExpediente) throws GlobalException {
		String[] roles = rol.split(",");
		boolean existeProcesoExpediente = false;
		if(idExpediente!=null) {
			existeProcesoExpediente = (Boolean) getFeignData(seagedExpedientesFeignService.existeProcesoByIdExpeiente(idExpediente));
		}
		List<DiligenciaConfig> data = null;
		if(!existeProcesoExpediente) {
			data = diligenciaConfigRepository.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoAndRequiereRelacionIsNull(
					idTipoExpediente, roles, tipoDiligencia);
		}else {
			data = diligenciaConfigRepository.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo(
					idTipoExpediente, roles, tipoDiligencia);
		}
		List<Option<String>> options = createOptionsList(getMapperService().documentListToDtoList(data));
		options = afterOptions(options);
		return options;
	}

	/**
	 * Flattens the labels of every diligenciasRespuestas option across the configs in input order.
	 * Duplicates are kept, and configs whose list isEmpty reports as empty are skipped.
	 */
	public List<String> getDiligenciasRespuestas(List<DiligenciaConfig> data){
		List<String> nombreDiligencia = new ArrayList<>();
		data.forEach(
				diligenciaConfig -> {
					if ( ! isEmpty(diligenciaConfig.getDiligenciasRespuestas()) ) {
						diligenciaConfig.getDiligenciasRespuestas().forEach(diligenciaRespuesta -> {
							nombreDiligencia.add( diligenciaRespuesta.getLabel());
						});
					}
				}
		);
		return nombreDiligencia;
	}

	@Override
	public List<Option<String>> filterOptionCustom(HttpServletRequest request, DiligenciaConfigOptionFiltro filtros) throws GlobalException, ParseException {
		MongoTemplate mongoTemplate = this.mongoTemplate;
		List<Option<String>> options = null;
		JWTClaimsSet jwtClaimsSet = decodeTokenInfoService.getClaimsToken(request);
		Query query = new Query();
		Criteria criteria = new Criteria();
		List<CriteriaDefinition> constraints = new ArrayList<>();
		Boolean existeProcesoExpediente = (filtros.getIdExpediente() != null) ? (Boolean) getFeignData(seagedExpedientesFeignService.existeProcesoByIdExpeiente(filtros.getIdExpediente())) : false;
		// The requiereRelacion-is-null constraint applies only when the flag is explicitly false
		// and no process exists; a null or true flag leaves requiereRelacion unfiltered.
		if(!existeProcesoExpediente && filtros.getRequiereRelacion()!= null && !filtros.getRequiereRelacion()) {
			constraints.add(Criteria.where("requiereRelacion").is(null));
		}
		if(filtros.getFilterByRoles()!= null && filtros.getFilterByRoles()) {
			// Roles come from the token's authorities claim; Nimbus throws ParseException if that
			// claim is not a string array.
			Object[] roles = jwtClaimsSet.getStringArrayClaim("authorities");
			constraints.add(Criteria.where("rolesCreacion.label").in(roles));
		}
		// Empty subtipos lists are skipped, but tiposDiligencia only needs to be non-null, so an
		// empty array adds an in() that matches nothing.
		if(!isEmpty(filtros.getSubtiposDiligencia())) {
			constraints.add(Criteria.where("clasificacionDiligencia.subTipo").in(filtros.getSubtiposDiligencia()));
		}
		if(filtros.getTiposDiligencia() != null) {
			Object[] tiposDiligencia = filtros.getTiposDiligencia();
			constraints.add(Criteria.where("clasificacionDiligencia.tipo").in(tiposDiligencia));
		}
		if(filtros.getIdTipoExpediente() != null) {
			constraints.add(Criteria.where("tipoExpediente.value").is(filtros.getIdTipoExpediente()));
		}
		// Every constraint added above is a Criteria, so this filter drops nothing; it only
		// converts the list to the type andOperator takes.
		List<Criteria> criterias = constraints.stream()
				.filter(c -> c instanceof Criteria)
				.map(c -> (Criteria) c)
				.collect(Collectors.toList());
		// E.g. setting tipoExpediente and subtipos gives andOperator with two criteria; with none
		// set, no criteria are added to the query.
		if (!criterias.isEmpty()) {
			criteria.andOperator(criterias.toArray(new Criteria[0]));
			query.addCriteria(criteria);
		}
		// Uses the template directly rather than the repository, then maps and post-processes like
		// the other lookups.
		Iterable<DiligenciaConfigDTO> diligenciaConfigs = diligenciaConfigMapperService.documentListToDtoList(mongoTemplate.find( query, DiligenciaConfig.class));
		options = createOptionsList(diligenciaConfigs);
		return afterOptions(options);
	}
}
