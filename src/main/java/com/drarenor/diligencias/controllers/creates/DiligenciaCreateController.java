/*
 * Handles copying of Diligencia records: POST /diligencia/copiar passes the posted
 * CopiarDiligenciaDTO to the service's diligenciaCreateCopy and returns what it produces. Unlike
 * the sibling controllers, save is not overridden here, so this class attaches no mapping of its
 * own to the inherited save. The injected DiligenciaCreateService is the only state and is exposed
 * through getService.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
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
@RequestMapping("/diligencia")
public class DiligenciaCreateController implements
    MongoBaseCreateController<DiligenciaDto, Diligencia> {

  private DiligenciaCreateService diligenciaCreateService;

  @Autowired
  public DiligenciaCreateController(DiligenciaCreateService diligenciaCreateService) {
    this.diligenciaCreateService = diligenciaCreateService;
  }

  @Override
  public MongoCreateService<DiligenciaDto, Diligencia> getService() {
    return diligenciaCreateService;
  }

  /**
   * Spring supplies the missing leading slash, so the full path is /diligencia/copiar.
   */
  @PostMapping("copiar")
  public ResponseEntity<Response<CopiarDiligenciaDTO>> copy(@RequestBody Request<CopiarDiligenciaDTO> input,
      HttpServletRequest request)
      throws GlobalException {
    CopiarDiligenciaDTO diligenciaDto = this.diligenciaCreateService.diligenciaCreateCopy(input.getData());
    // The raw Response constructor skips generic checking, so the declared Response<Diligencia>
    // actually carries a CopiarDiligenciaDTO; the body uses CREATE and "NA" and is sent with
    // status 200 when the copy does not throw.
    Response<Diligencia> response = new Response(SuccessResponseEnum.CREATE, diligenciaDto, "NA");
    return new ResponseEntity(response, HttpStatus.OK);
  }
}
