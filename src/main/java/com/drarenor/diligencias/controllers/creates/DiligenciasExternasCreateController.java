/*
 * Serves the create side of DiligenciaExterna under /diligencias-externas with two POST endpoints:
 * /save stores a posted DiligenciaExternaDTO through the default save of
 * MongoBaseCreateController, and /copiar asks the service's createCopy to build a new
 * DiligenciaExternaDTO from a CopiarDiligenciaDTO. Both rely on the single
 * DiligenciaExternaCreateService set by setter injection, which getService also exposes.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.services.creates.DiligenciaExternaCreateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencias-externas")
public class DiligenciasExternasCreateController implements
    MongoBaseCreateController<DiligenciaExternaDTO, DiligenciaExterna> {

  private DiligenciaExternaCreateService diligenciaExternaCreateService;

  @Override
  public MongoCreateService<DiligenciaExternaDTO, DiligenciaExterna> getService() {
    return diligenciaExternaCreateService;
  }

  /**
   * Setter injection leaves the field null until Spring calls this, so a controller built outside
   * the context needs this call before any endpoint runs.
   */
  @Autowired
  public void setDiligenciaExternaCreateService(
      DiligenciaExternaCreateService diligenciaExternaCreateService) {
    this.diligenciaExternaCreateService = diligenciaExternaCreateService;
  }

  @PostMapping("/save")
  @Override
  public ResponseEntity<Response<DiligenciaExternaDTO>> save(
      @RequestBody Request<DiligenciaExternaDTO> input, HttpServletRequest request)
      throws GlobalException {
    return MongoBaseCreateController.super.save(input, request);
  }

  /**
   * Request and response types differ here: a CopiarDiligenciaDTO goes in, and the newly created
   * DiligenciaExternaDTO comes back.
   */
  @PostMapping(value = "/copiar")
  public ResponseEntity<Response<DiligenciaExternaDTO>> copy(
      @RequestBody Request<CopiarDiligenciaDTO> input, HttpServletRequest request)
      throws GlobalException {
    DiligenciaExternaDTO diligenciaDto = this.diligenciaExternaCreateService
        .createCopy(input.getData());
    // Wrapped with CREATE and the fixed message "NA" and returned with status 200 whenever
    // createCopy does not throw.
    Response<DiligenciaExternaDTO> response = new Response<>(
        SuccessResponseEnum.CREATE, diligenciaDto, "NA");
    return new ResponseEntity<>(response, HttpStatus.OK);
  }
  
}
