/*
 * Handles deletion of DiligenciaConfig records. A PUT to /diligencia-config/delete passes the
 * whole DTO from the request envelope to DiligenciaConfigDeleteService.deleteById. The DTO the
 * service returns goes back in a DELETE response. The class also exposes that service through
 * getService() for the MongoBaseDeleteController contract.
 */
package com.drarenor.diligencias.controllers.deletes;

import com.drarenor.controllers.mongo.MongoBaseDeleteController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.deletes.DiligenciaConfigDeleteService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoDeleteService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia-config")
public class DiligenciaConfigDeleteController implements MongoBaseDeleteController<DiligenciaConfigDTO, String, DiligenciaConfig> {
    /**
     * Injected through the setter below. Both getService() and delete use this same instance,
     * which is null until Spring calls the setter.
     */
    private DiligenciaConfigDeleteService diligenciaConfigDeleteService;

    @Autowired
    public void setDiligenciaConfigDeleteService(DiligenciaConfigDeleteService diligenciaConfigDeleteService) {
        this.diligenciaConfigDeleteService = diligenciaConfigDeleteService;
    }

    @Override
    public MongoDeleteService<DiligenciaConfigDTO, String, DiligenciaConfig> getService() {
        return diligenciaConfigDeleteService;
    }

    /**
     * Uses PUT rather than DELETE, with the DTO in the body instead of an id in the path. The
     * /delete suffix keeps this route apart from the /list and /audit/options routes that other
     * controllers map under the same base path.
     */
    @PutMapping("/delete")
    public ResponseEntity<Response<DiligenciaConfigDTO>> delete(@RequestBody Request<DiligenciaConfigDTO> input, HttpServletRequest request) throws GlobalException {
        DiligenciaConfigDTO dto = diligenciaConfigDeleteService.deleteById(input.getData());

        // The response id is the fixed string NA, not the id sent in the request envelope.
        Response<DiligenciaConfigDTO> response = new Response<>(SuccessResponseEnum.DELETE, dto, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
