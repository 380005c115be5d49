/*
 * Publishes GET /tipo-patron/options, returning options keyed by MongoDB ObjectId for TiposPatron
 * records. Unlike the sibling controllers, it receives TipoPatronOptionService by setter
 * injection, so the field stays null until Spring calls the setter. getService returns whatever is
 * set at call time, and the options override only adds the route and defers to the interface
 * default.
 */
package com.drarenor.diligencias.controllers.options;

import com.drarenor.controllers.mongo.MongoBaseOptionController;
import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.diligencias.services.options.TipoPatronOptionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tipo-patron")
public class TipoPatronOptionController implements MongoBaseOptionController<TiposPatronDTO, ObjectId, ObjectId, TiposPatron> {

	/**
	 * Null until setTipoPatronOptionService runs; an instance built outside Spring without calling
	 * the setter has no service.
	 */
	private TipoPatronOptionService tipoPatronOptionService;

	@Autowired
	public void setTipoPatronOptionService(TipoPatronOptionService tipoPatronOptionService) {
		this.tipoPatronOptionService = tipoPatronOptionService;
	}

	@Override
	public MongoOptionService<TiposPatronDTO, ObjectId, ObjectId, TiposPatron> getService() {
		return tipoPatronOptionService;
	}

	/**
	 * The route is plural "/options", unlike the singular "/option" in the other option
	 * controllers; the response comes from the interface default.
	 */
	@Override
	@GetMapping("/options")
	public ResponseEntity<Response<List<Option<ObjectId>>>> options(ObjectId filter, HttpServletRequest request) throws GlobalException {
		return MongoBaseOptionController.super.options(request);
	}
}
