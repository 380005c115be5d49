/*
 * Offers POST /diligencia-config, which saves a DiligenciaConfig from a posted DiligenciaConfigDTO
 * by delegating to the default save of MongoBaseCreateController. The constructor-injected
 * DiligenciaConfigCreateService is the controller's only state and is returned by getService for
 * the shared interface to use.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.mongo.MongoBaseCreateController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.creates.DiligenciaConfigCreateService;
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
@RequestMapping("/diligencia-config")
public class DiligenciaConfigCreateController implements
    MongoBaseCreateController<DiligenciaConfigDTO, DiligenciaConfig>{

  private DiligenciaConfigCreateService diligenciaConfigCreateService;

  @Autowired
  public DiligenciaConfigCreateController(DiligenciaConfigCreateService diligenciaConfigCreateService) {
    this.diligenciaConfigCreateService = diligenciaConfigCreateService;
  }

  @Override
  public MongoCreateService<DiligenciaConfigDTO, DiligenciaConfig> getService() {
    return diligenciaConfigCreateService;
  }

  /**
   * The empty mapping value sends requests to the class path itself, /diligencia-config, with no
   * suffix; the override adds no steps before the interface's default save.
   */
  @PostMapping()
  @Override
  public ResponseEntity<Response<DiligenciaConfigDTO>> save(@RequestBody Request<DiligenciaConfigDTO> input,
      HttpServletRequest request) throws GlobalException {
    return MongoBaseCreateController.super.save(input, request);
  }
}
