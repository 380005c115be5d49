/*
 * Binds PUT /diligencia-externa/update to the default save from MongoBaseUpdateController for
 * DiligenciaExterna documents. DiligenciaExternaUpdateService supplies the persistence through
 * getService.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.services.updates.DiligenciaExternaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/diligencia-externa")
public class DiligenciaExternaUpdateController implements MongoBaseUpdateController<DiligenciaExternaDTO, DiligenciaExterna> {
/**
 * Servicio de actualización de diligencia-externa
 */
	private DiligenciaExternaUpdateService diligenciaExternaUpdateService;


	/**
	 * Setter injection: Spring calls this after building the controller, and until then the
	 * service field is null.
	 */
	@Autowired
	public void setDiligenciaExternaUpdateService(DiligenciaExternaUpdateService diligenciaExternaUpdateService) {
		this.diligenciaExternaUpdateService = diligenciaExternaUpdateService;
	}

	@Override
	public MongoUpdateService<DiligenciaExternaDTO, DiligenciaExterna> getService() {
		// Hands the injected service to the interface typed as MongoUpdateService for
		// DiligenciaExternaDTO and DiligenciaExterna.
		return this.diligenciaExternaUpdateService;
	}

	/**
	 * Método para el consumo del servicio para la actulización de la informacion de diligencia-externa
	 * @param request
	 * @return Response<DiligenciaExternaDTO>
	 * @throws GlobalException
	 */
	@Override
	@PutMapping(value="/update")
	public ResponseEntity<Response<DiligenciaExternaDTO>> save(@RequestBody Request<DiligenciaExternaDTO> request, HttpServletRequest input) throws GlobalException {
		// As in the expediente controller, request holds the payload and input is the servlet
		// request. Both are forwarded unchanged to the default save, which builds the response.
		return MongoBaseUpdateController.super.save(request, input);
	}

}
