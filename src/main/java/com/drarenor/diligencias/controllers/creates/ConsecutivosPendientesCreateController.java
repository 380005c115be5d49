/*
 * Exposes a single create endpoint, POST /consecutivo/pendiente, that takes a FolioBaseBuilderDTO
 * and stores it as a ConsecutivosPendientes entity through the default save of
 * MongoBaseCreateController. The injected ConsecutivosPendientesCreateService is the only state
 * and reaches the shared interface through getService.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.diligencias.services.creates.ConsecutivosPendientesCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/consecutivo")
public class ConsecutivosPendientesCreateController implements
    MongoBaseCreateController<FolioBaseBuilderDTO, ConsecutivosPendientes> {

  private ConsecutivosPendientesCreateService consecutivosPendientesCreateService;

  /**
   * The service is assigned only here; nothing in this class reassigns it afterwards.
   */
  @Autowired public ConsecutivosPendientesCreateController(
      ConsecutivosPendientesCreateService consecutivosPendientesCreateService) {
    this.consecutivosPendientesCreateService = consecutivosPendientesCreateService;
  }

  @Override
  public MongoCreateService<FolioBaseBuilderDTO, ConsecutivosPendientes> getService() {
    return consecutivosPendientesCreateService;
  }

  /**
   * The class path and this method path combine, so requests go to /consecutivo/pendiente; a bare
   * POST /consecutivo is not mapped by this method.
   */
  @PostMapping("/pendiente")
  @Override
  public ResponseEntity<Response<FolioBaseBuilderDTO>> save(
      @RequestBody Request<FolioBaseBuilderDTO> input, HttpServletRequest request)
      throws GlobalException {
    return MongoBaseCreateController.super.save(input, request);
  }

}
