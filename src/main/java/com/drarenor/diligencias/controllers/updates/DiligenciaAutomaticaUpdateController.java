/*
 * Binds PUT /diligencia-auto/update to the default save from MongoBaseUpdateController for
 * Diligencia documents, backed by DiligenciaAutomaticaUpdateService. This controller handles the
 * same DiligenciaDto and Diligencia types as other controllers in this package. It differs from
 * them only in its URL and in the service it supplies.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.updates.DiligenciaAutomaticaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/diligencia-auto")
public class DiligenciaAutomaticaUpdateController
        implements MongoBaseUpdateController<DiligenciaDto, Diligencia> {


    /**
     * Constructor-injected. getService returns it to the interface as a MongoUpdateService for
     * DiligenciaDto and Diligencia.
     */
    private DiligenciaAutomaticaUpdateService diligenciaAutomaticaUpdateService;



    @Autowired
    public DiligenciaAutomaticaUpdateController(DiligenciaAutomaticaUpdateService diligenciaAutomaticaUpdateService){
        this.diligenciaAutomaticaUpdateService=diligenciaAutomaticaUpdateService;
    }

    @Override
    public MongoUpdateService<DiligenciaDto, Diligencia> getService() {
        return this.diligenciaAutomaticaUpdateService;
    }

    @Override
    @PutMapping(value = "/update")
    public ResponseEntity<Response<DiligenciaDto>> save(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        // Forwards the body and servlet request unchanged to the interface default; only the
        // mapping to /update is added here.
        return MongoBaseUpdateController.super.save(input, request);
    }

}
