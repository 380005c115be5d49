/*
 * Exposes GET lookups of diligencia configuration records under /diligencia-config, each resolved
 * through DiligenciaConfigShowService: by document id, by an idConfig value, by name, and by the
 * id of a diligencia. The id lookup reuses the default show of MongoBaseShowController, which
 * receives the service through getService. The other three each call one service method and build
 * the same Response envelope with SuccessResponseEnum.SHOW and "NA", answering 200 when no
 * exception escapes. The service is injected only through the constructor, so the field is set
 * before any request arrives.
 */
package com.drarenor.diligencias.controllers.shows;

import com.drarenor.controllers.mongo.MongoBaseShowController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia-config")
public class DiligenciaConfigShowController implements MongoBaseShowController<DiligenciaConfigDTO, String, DiligenciaConfig> {

    private DiligenciaConfigShowService diligenciaConfigShowService;

    @Autowired
    public DiligenciaConfigShowController(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Override
    public MongoShowService<DiligenciaConfigDTO, String, DiligenciaConfig> getService() {
        return diligenciaConfigShowService;
    }

    /**
     * Re-declared only to attach the /{id} mapping on this class; the work stays in the
     * interface's default method.
     */
    @Override
    @GetMapping("/{id}")
    public ResponseEntity<Response<DiligenciaConfigDTO>> show(@PathVariable String id, HttpServletRequest request) throws GlobalException {
        return MongoBaseShowController.super.show(id, request);
    }

    /**
     * Unlike show, the path value is passed to findByIdConfig instead of the inherited id lookup.
     * A null result is returned as 200 with null data.
     */
    @GetMapping("/secciones/{idConfig}")
    public ResponseEntity<Response<DiligenciaConfigDTO>> showIdConfig(@PathVariable String idConfig,
                                                                      HttpServletRequest request){
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByIdConfig(idConfig);
        Response<DiligenciaConfigDTO> response = new Response<>(
                SuccessResponseEnum.SHOW,
                diligenciaConfigDTO,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * The whole path segment is taken as the name, e.g. /diligencia-config/nombre/Citatorio passes
     * "Citatorio" to findByNombre.
     */
    @GetMapping("/nombre/{nombre}")
    public ResponseEntity<Response<DiligenciaConfigDTO>> showNombre(@PathVariable String nombre,
                                                                    HttpServletRequest request){
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByNombre(nombre);
        Response<DiligenciaConfigDTO> response = new Response<>(
                SuccessResponseEnum.SHOW,
                diligenciaConfigDTO,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Resolves the configuration from a diligencia id rather than a configuration id. Unlike the
     * two handlers above, it declares GlobalException so the service call can raise it.
     */
    @GetMapping("/by-diligencia/{idDiligencia}")
    public ResponseEntity<Response<DiligenciaConfigDTO>> showByIdDiligencia(
            @PathVariable String idDiligencia, HttpServletRequest request) throws GlobalException {
        DiligenciaConfigDTO diligenciaConfigDTO =
                diligenciaConfigShowService.showByIdDiligencia(idDiligencia);
        Response<DiligenciaConfigDTO> response = new Response<>(
                SuccessResponseEnum.SHOW,
                diligenciaConfigDTO,
                "NA"
        );
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
