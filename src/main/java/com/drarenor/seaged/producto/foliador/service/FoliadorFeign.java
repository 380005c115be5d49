/*
 * Declares a Spring Cloud OpenFeign client that sends a Folio to a remote service and returns the
 * Folio it replies with.
 */
package com.drarenor.seaged.producto.foliador.service;

import com.drarenor.seaged.producto.foliador.model.Folio;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * With no url set, calls go to the service registered under this name.
 */
@FeignClient(name = "seaged-foliador-service")
public interface FoliadorFeign {
	/**
	 * Posts the given folio as the request body to /foliador and decodes the response body into
	 * the returned Folio.
	 */
	@PostMapping("/foliador")
	public Folio generarFolio(@RequestBody Folio folio);
}
