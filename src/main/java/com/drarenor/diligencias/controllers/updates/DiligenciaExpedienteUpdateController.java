/*
 * Handles updates to diligencias grouped by expediente under /diligencia-expediente, all through
 * DiligenciaExpedienteUpdateService. The plain PUT goes to the default save from
 * MongoBaseUpdateController. One extra PUT takes an ExpedienteDTO and returns every diligencia the
 * service updated for it. Another takes a folio and a list of expediente ids as query parameters
 * and applies that folio through the service. Both extra handlers return a list of DiligenciaDto
 * wrapped in an UPDATE response with status 200.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.updates.DiligenciaExpedienteUpdateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/diligencia-expediente")
public class DiligenciaExpedienteUpdateController implements MongoBaseUpdateController<DiligenciaDto, Diligencia> {
/**
 * Servicio de actualización de diligencia-expediente
 */
private DiligenciaExpedienteUpdateService diligenciaExpedienteUpdateService;

	/**
	 * Metodo para iniciar la carga de servicios
	 */	

    @Autowired
    public void setDiligenciaExpedienteUpdateService(DiligenciaExpedienteUpdateService diligenciaExpedienteUpdateService) {
        // Setter injection: Spring calls this after construction, so the field is null until then
        // and getService must not be used before wiring.
        this.diligenciaExpedienteUpdateService = diligenciaExpedienteUpdateService;
    }

    @Override
    public MongoUpdateService<DiligenciaDto, Diligencia> getService() {
        return this.diligenciaExpedienteUpdateService;
    }

	/**
	 * Método para el consumo del servicio para la actulización de la informacion de diligencia-expediente
	 * @param request
	 * @return Response<DiligenciaDto>
	 * @throws GlobalException
	 */
    @Override
	@PutMapping
    public ResponseEntity<Response<DiligenciaDto>> save(Request<DiligenciaDto> request, HttpServletRequest input) throws GlobalException {
        // The parameter names are swapped compared with the other controllers: here request is the
        // Request payload and input is the servlet request, and they are passed to the default
        // save in that order.
        return MongoBaseUpdateController.super.save(request, input);
	}
	/**
	 * Método para el consumo del servicio de actualizacion de estatus de diligenciaExpediente por expediente
	 * @param request
	 * @return List<DiligenciaDto>
	 * @throws GlobalException
	 */
	@PutMapping(value="/update-diligigencia-expediente/by-id-expediente")
	public ResponseEntity<Response<List<DiligenciaDto>>> actualizarEstatusDiligencias(@RequestBody Request<ExpedienteDTO> request, HttpServletRequest input) throws GlobalException{
		// The payload and client id are stored as servlet request attributes before the service
		// runs. Other code handling this same request can therefore read them even if the update
		// fails.
		input.setAttribute("data", request.getData());
		input.setAttribute("id",  request.getId());	
		// The service receives only the ExpedienteDTO and returns a list of updated diligencias;
		// an empty list means the service reported no diligencia for it.
		List<DiligenciaDto> diligenciaDto = diligenciaExpedienteUpdateService.updateDiligenciaExpediente(request.getData());
		// The response echoes the id sent in the Request.
		Response<List<DiligenciaDto>> response=new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
		return new ResponseEntity<>(response, HttpStatus.OK);
	}


	/**
	 * Both query parameters are required. If either is missing, or an id is not a number, Spring
	 * rejects the call with 400 before this method runs. For example,
	 * ?folioAcomulado=F1&idExpedientes=3,7 binds folio to "F1" and idExpedientes to [3, 7].
	 */
	@PutMapping(value="/update-folio-acomulado")
	public ResponseEntity<Response<List<DiligenciaDto>>> actualizarFolioAcomulado(@RequestParam("folioAcomulado") String folio, @RequestParam("idExpedientes") List<Long> idExpedientes
	, HttpServletRequest request) throws GlobalException{
		// The service takes the ids first and the folio second, the reverse of the order in the
		// handler signature.
		List<DiligenciaDto> diligenciaDto = diligenciaExpedienteUpdateService.updateFolioExpedienteAcumulado(idExpedientes,folio);
		// No Request wrapper exists on this endpoint, so the response id is the empty string.
		Response<List<DiligenciaDto>> response=new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, "");
		return new ResponseEntity<>(response, HttpStatus.OK);
	}



}
