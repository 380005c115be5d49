/*
 * Spring Integration implements this interface: generarFolio sends the Folio onto the
 * generarFolioGateway channel and blocks until it returns the reply payload as a Folio.
 */
package com.drarenor.seaged.producto.foliador.service;

import com.drarenor.seaged.producto.foliador.model.Folio;

import org.springframework.integration.annotation.Gateway;
import org.springframework.integration.annotation.MessagingGateway;
import org.springframework.messaging.handler.annotation.Payload;

@MessagingGateway
public interface FoliadorGateway {
    @Gateway(requestChannel = "generarFolioGateway")
    Folio generarFolio(@Payload Folio folio);
}
