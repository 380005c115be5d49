/*
 * Creates Diligencia records over two POST endpoints under /diligencia-auto: the plain one saves a
 * posted DiligenciaDto through the default save of MongoBaseCreateController, while
 * /save-diligencia builds one from a single Long value through the service's generaDiligenciaAuto.
 * Both use the one service set by setter injection.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.creates.DiligenciaAutomaticaCreateService;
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
@RequestMapping("/diligencia-auto")
public class DiligenciaAutomaticaCreateController 
    implements MongoBaseCreateController<DiligenciaDto, Diligencia> {

  private DiligenciaAutomaticaCreateService diligenciaAutomaticaCreateService;

  /**
   * Setter injection leaves the field null until Spring calls this method, so the controller must
   * come from the context before either endpoint is used.
   */
  @Autowired
  public void setDiligenciaAutomaticaCreateService(DiligenciaAutomaticaCreateService diligenciaAutomaticaCreateService) {
    this.diligenciaAutomaticaCreateService = diligenciaAutomaticaCreateService;
  }

  @Override
  public MongoCreateService<DiligenciaDto, Diligencia> getService() {
    return diligenciaAutomaticaCreateService;
  }

  @PostMapping
  @Override
  public ResponseEntity<Response<DiligenciaDto>> save(
      @RequestBody Request<DiligenciaDto> input, HttpServletRequest request)
      throws GlobalException {
    return MongoBaseCreateController.super.save(input, request);
  }

  @PostMapping("/save-diligencia")
  public ResponseEntity<Response<DiligenciaDto>> saveDiligenciaAutomatico(@RequestBody Request<Long> input,
      HttpServletRequest request) throws GlobalException {
    // Copies the request's id into a servlet request attribute named "id", readable by anything
    // that inspects attributes later in this same request.
    request.setAttribute("id", input.getId());
    DiligenciaDto diligenciaDto = this.diligenciaAutomaticaCreateService.generaDiligenciaAuto(input.getData());
    // Built with the raw Response constructor, so the declared type argument is not checked
    // against the DiligenciaDto payload; the body carries CREATE and the fixed message "NA" and
    // goes out with status 200 whenever generation does not throw.
    Response<Diligencia> response = new Response(SuccessResponseEnum.CREATE, diligenciaDto, "NA");
    return new ResponseEntity(response, HttpStatus.OK);
  }

}
