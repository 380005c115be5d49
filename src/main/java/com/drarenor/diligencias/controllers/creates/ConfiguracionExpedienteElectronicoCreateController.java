/*
 * Handles POST /configuracion-expediente-electronico-save, which creates a
 * ConfiguracionExpedienteElectronico from its DTO by delegating straight to the default save of
 * MongoBaseCreateController. The injected create service is the controller's only state and is
 * handed to the shared interface through getService; no extra logic runs here.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.services.creates.ConfiguracionExpedienteElectronicoCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/configuracion-expediente-electronico-save")
public class ConfiguracionExpedienteElectronicoCreateController implements
    MongoBaseCreateController<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> {

  /**
   * Set once by the constructor and not reassigned anywhere in this class.
   */
  private ConfiguracionExpedienteElectronicoCreateService configuracionExpedienteElectronicoCreateService;

  /**
   * The constructor is private, yet Spring still calls it through reflection, so ordinary code
   * cannot create this controller with new and must obtain it from the application context.
   */
  @Autowired
  private ConfiguracionExpedienteElectronicoCreateController(
      ConfiguracionExpedienteElectronicoCreateService configuracionExpedienteElectronicoCreateService) {
    this.configuracionExpedienteElectronicoCreateService = configuracionExpedienteElectronicoCreateService;
  }


  @Override
  public MongoCreateService<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> getService() {
    return configuracionExpedienteElectronicoCreateService;
  }

  /**
   * Mapped with an empty path, so the endpoint is the class-level path itself and the body adds
   * nothing before the default save.
   */
  @PostMapping
  @Override
  public ResponseEntity<Response<ConfiguracionExpedienteElectronicoDTO>> save(
      @RequestBody Request<ConfiguracionExpedienteElectronicoDTO> input,
      HttpServletRequest request) throws GlobalException {
    return MongoBaseCreateController.super.save(input, request);
  }
}
