/*
 * Accepts POST requests on /bitacora-movimiento-save carrying a BitacoraMovimientoDTO and passes
 * them to the default save of MongoBaseCreateController. The controller's only state is the
 * injected BitacoraMovimientoCreateService, which getService exposes to the shared interface.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.services.creates.BitacoraMovimientoCreateService;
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
@RequestMapping("/bitacora-movimiento-save")
public class CarpetaZipCreateController implements
    MongoBaseCreateController<BitacoraMovimientoDTO, BitacoraMovimiento> {

  private BitacoraMovimientoCreateService bitacoraMovimientoCreateService;

  @Autowired
  public CarpetaZipCreateController(BitacoraMovimientoCreateService bitacoraMovimientoCreateService) {
    this.bitacoraMovimientoCreateService = bitacoraMovimientoCreateService;
  }

  @Override
  public MongoCreateService<BitacoraMovimientoDTO, BitacoraMovimiento> getService() {
    return bitacoraMovimientoCreateService;
  }

  /**
   * The override attaches this class's POST mapping and a logging step; the stored result itself
   * comes from the interface's default save.
   */
  @PostMapping
  @Override
  public ResponseEntity<Response<BitacoraMovimientoDTO>> save(
      @RequestBody Request<BitacoraMovimientoDTO> input, HttpServletRequest request)
      throws GlobalException {
    // Prints the whole request through its toString to standard output, not to a logger, so every
    // posted payload appears in the console.
    System.out.println("Request:"+input);
    return MongoBaseCreateController.super.save(input, request);
  }

}
