/*
 * Exposes read-only GET endpoints under /diligencia-config that return option lists of diligencia
 * configurations. Each handler takes its inputs from the path or from query parameters and passes
 * them to the injected DiligenciaConfigOptionService. It wraps the returned list in a Response
 * tagged SuccessResponseEnum.OPTION with the message "NA" and sends it with HTTP 200. The same
 * service also backs the MongoBaseV2OptionController contract through getService, and that one
 * reference is the controller's only state. GlobalException and ParseException raised by the
 * service propagate out of the handlers, since none is caught here.
 */
package com.drarenor.diligencias.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseV2OptionController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.DiligenciaConfigOptionFiltro;
import com.drarenor.diligencias.services.options.DiligenciaConfigOptionService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.OptionString;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionServiceV2;

import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia-config")
public class DiligenciaConfigOptionController implements MongoBaseV2OptionController<DiligenciaConfigDTO, String,  DiligenciaConfigOptionFiltro, DiligenciaConfig> {

	/**
	 * Set once by the constructor and only read afterwards; every handler and getService share
	 * this single service.
	 */
	private DiligenciaConfigOptionService diligenciaConfigOptionService;

	@Autowired
	public DiligenciaConfigOptionController(DiligenciaConfigOptionService diligenciaConfigOptionService) {
		this.diligenciaConfigOptionService = diligenciaConfigOptionService;
	}

	/**
	 * Hands the injected service to the MongoBaseV2OptionController contract, typed as
	 * MongoOptionServiceV2 with String ids and DiligenciaConfigOptionFiltro as the filter type.
	 */
	@Override
	public MongoOptionServiceV2<DiligenciaConfigDTO, String,  DiligenciaConfigOptionFiltro, DiligenciaConfig> getService() {
		return diligenciaConfigOptionService;
	}

	/**
	 * Three methods share the name options; Spring tells them apart by their mappings, not by the
	 * overload. The filter object has no binding annotation, so Spring fills it from matching
	 * query parameters.
	 */
	@GetMapping("/option")
	public ResponseEntity<Response<List<Option<String>>>> options(HttpServletRequest request,
			DiligenciaConfigOptionFiltro filtros) throws GlobalException, ParseException {
		// Passes the raw request along with the filters, unlike optionsByFilter at /options, which
		// gives the service only the filters.
		List<Option<String>> options = diligenciaConfigOptionService.filterOptionCustom(request, filtros);
		Response<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Same lookup as the next overload but without an expediente, so the service receives null as
	 * its third argument.
	 */
	@GetMapping("/rol/{rol}/tipo-expediente/{idTipoExpediente}/options")
	public ResponseEntity<Response<List<Option<String>>>> options(@PathVariable String rol, @PathVariable String idTipoExpediente, HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findByTipoExpedienteValueAndRolCreacionLabelIn(idTipoExpediente, rol, null);
		Response<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}

	@GetMapping("/rol/{rol}/tipo-expediente/{idTipoExpediente}/idExpediente/{id}/options")
	public ResponseEntity<Response<List<Option<String>>>> options(@PathVariable String rol, @PathVariable String idTipoExpediente, @PathVariable Long id, HttpServletRequest request)
			throws GlobalException {
		// Spring converts the id path segment to Long before this runs; a non-numeric segment
		// fails conversion and the method is not called.
		List<Option<String>> options = diligenciaConfigOptionService.findByTipoExpedienteValueAndRolCreacionLabelIn(idTipoExpediente, rol, id);
		Response<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}
	/**
	 * The whole roles segment is handed over as one string; any splitting into separate roles
	 * happens in the service.
	 */
	@GetMapping("/externa/by-roles/{roles}/options")
	public ResponseEntity<Response<List<Option<String>>>> optionsByRolAndTipoDiligencia(@PathVariable String roles, HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findByClasificacionDiligenciaTipoAndRolCreacionLabelIn(roles);
		Response<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Adds a tipoDiligencia filter to the rol and tipo-expediente lookup; the service takes
	 * idTipoExpediente first and rol second, the reverse of their order in the path.
	 */
	@GetMapping("/rol/{rol}/tipo-expediente/{idTipoExpediente}/tipo-diligencia/{tipoDiligencia}/options")
	public ResponseEntity<Response<List<Option<String>>>> tipoDiligenciasByIdExpedienteAndRolAndColaboracion(@PathVariable String rol, @PathVariable String idTipoExpediente, @PathVariable String tipoDiligencia ,
																  HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo(idTipoExpediente, rol,tipoDiligencia);
			Response	<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
			return new ResponseEntity(response, HttpStatus.OK);
	}
	/**
	 * Looks up response options for the configuration with this id, limited by the roles segment,
	 * which is passed unparsed.
	 */
	@GetMapping("/{id}/roles/{roles}/respuesta/options")
	public ResponseEntity<Response<List<Option<String>>>> optionsRespuesta(@PathVariable String id, @PathVariable String roles,
																		   HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findDiligenciasRespuesta(id, roles);
		Response	<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}
	/**
	 * The mapping has no leading slash; Spring still joins it to the class prefix, giving
	 * /diligencia-config/{id}/organizaciones/options.
	 */
	@GetMapping("{id}/organizaciones/options")
	public ResponseEntity<Response<List<Option<String>>>> optionsOrganizacionesTurno(@PathVariable String id,
																		   HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findOrganizacionTurnador(id);
		Response	<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}
	/**
	 * Unlike the other handlers, this one lists OptionString items, uses the typed Response and
	 * ResponseEntity constructors, and declares no checked exception.
	 */
	@GetMapping("/{id}/tipoOrganizacion/options")
	public ResponseEntity<Response<List<OptionString>>> optionsTipoOrganizacionesTurnado(@PathVariable String id,
																				HttpServletRequest request){
		List<OptionString> options = diligenciaConfigOptionService.findTipoOrganizacion(id);
		Response<List<OptionString>> response = new Response<>(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity<>(response, HttpStatus.OK);
	}

	/**
	 * Same as the tipo-diligencia lookup above, plus the expediente id as a fourth argument,
	 * converted to Long from the path.
	 */
	@GetMapping("/rol/{rol}/tipo-expediente/{idTipoExpediente}/tipo-diligencia/{tipoDiligencia}/expediente/{idExpediente}/options")
	public ResponseEntity<Response<List<Option<String>>>> findByTipoExpedienteValueAndRolesCreacionLabelInAndTipoDiligenciaValueAndRequiereRelacion(@PathVariable String rol, @PathVariable String idTipoExpediente,
																   @PathVariable String tipoDiligencia , @PathVariable Long idExpediente,
																   HttpServletRequest request)
			throws GlobalException {
		List<Option<String>> options = diligenciaConfigOptionService.findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoAndRequiereRelacion(idTipoExpediente, rol,tipoDiligencia, idExpediente);
		Response	<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Binds the filter the same way as /option but calls optionsByFilter, which does not receive
	 * the request.
	 */
	@GetMapping("/options")
	public ResponseEntity<Response<List<Option<String>>>> optionsByFilter(HttpServletRequest request,
																			DiligenciaConfigOptionFiltro filtros) throws GlobalException, ParseException {
		List<Option<String>> options = diligenciaConfigOptionService.optionsByFilter(filtros);
		Response<List<Option<String>>> response = new Response(SuccessResponseEnum.OPTION, options, "NA");
		return new ResponseEntity(response, HttpStatus.OK);
	}
}
