/*
 * Exposes the workflow actions on a diligencia as endpoints under /diligencia. Every action is a
 * POST except finalizar, which is a PUT on /finalizar/v2. Each action passes the wrapped body and
 * the servlet request unchanged to the matching default method of BaseBusinessController. The only
 * logic here is getBusinessService. It reads the classification tipo from the DTO and fetches the
 * matching service bean by name from the ApplicationContext that setter injection supplies.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.controllers.business.BaseBusinessController;
import com.drarenor.diligencias.dtos.ClasificacionDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.services.business.BaseBusinessService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia")
public class DiligenciaBusinessController implements BaseBusinessController<DiligenciaDto, Diligencia> {

    /**
     * This field is package-private and stays null until Spring calls the setter.
     * getBusinessService works only on a container-managed instance.
     */
    ApplicationContext applicationContext;

    @Autowired
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * These overrides only attach the HTTP routes; the interface defaults receive the same input
     * and request.
     */
    @Override
    @PostMapping(value = "/crear")
    public ResponseEntity<Response<DiligenciaDto>> crear(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.crear(input, request);
    }

    @Override
    @PostMapping(value = "/guardar")
    public ResponseEntity<Response<DiligenciaDto>> guardar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.guardar(input, request);
    }
    @Override
    @PostMapping(value = "/solicitar")
    public ResponseEntity<Response<DiligenciaDto>> solicitar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.solicitar(input, request);
    }



    @Override
    @PostMapping(value = "/autorizar")
    public ResponseEntity<Response<DiligenciaDto>> autorizar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.autorizar(input, request);
    }

    /**
     * This is the only action bound to PUT and to a versioned path, so clients must call PUT
     * /diligencia/finalizar/v2.
     */
    @Override
    @PutMapping(value = "/finalizar/v2")
    public ResponseEntity<Response<DiligenciaDto>> finalizar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.finalizar(input, request);
    }

    @Override
    @PostMapping(value = "/cancelar")
    public ResponseEntity<Response<DiligenciaDto>> cancelar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.cancelar(input, request);
    }

    @Override
    @PostMapping(value = "/responder")
    public ResponseEntity<Response<DiligenciaDto>> responder(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.responder(input, request);
    }

    @Override
    @PostMapping(value = "/clonar")
    public ResponseEntity<Response<DiligenciaDto>> clonar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.clonar(input, request);
    }
    @Override
    @PostMapping(value = "/solicitar-informacion")
    public ResponseEntity<Response<DiligenciaDto>> solicitarInformacion(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.solicitarInformacion(input, request);
    }
    @Override
    @PostMapping(value = "/cumplimentar-informacion")
    public ResponseEntity<Response<DiligenciaDto>> cumplimentarInformacion(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.cumplimentarInformacion(input, request);
    }
    //rechazar-autorizacion
    @Override
    @PostMapping(value = "/rechazar-autorizacion")
    public ResponseEntity<Response<DiligenciaDto>> rechazarAutorizacion(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.rechazarAutorizacion(input, request);
    }

    /**
     * The service is chosen by comparing the classification tipo with the codes of two
     * TipoDiligenciaEnum constants. For example, a DTO whose tipo equals the code of SOLICITUD
     * gets the diligenciaSolicitudBusinessServiceImpl bean. A DTO whose tipo equals the code of
     * ACTO_INVESTIGACION gets diligenciaSimpleBusinessServiceImpl.
     */
    @Override
    public BaseBusinessService<DiligenciaDto, Diligencia> getBusinessService(DiligenciaDto input) {
        // The Optional handles only a missing classification. If the classification is present but
        // its tipo is null, the equals call below throws NullPointerException.
        Optional<ClasificacionDiligenciaDTO> clasificacion = Optional.ofNullable(input.getClasificacion());
        if (clasificacion.isPresent()) {
            if (clasificacion.get().getTipo().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia())) {
                // The bean is looked up by name. The cast checks only that it is a
                // BaseBusinessService, because its type parameters are erased. getBean throws if
                // no bean with that name exists.
                return (BaseBusinessService<DiligenciaDto, Diligencia>) applicationContext.getBean("diligenciaSimpleBusinessServiceImpl");
            } else if (clasificacion.get().getTipo().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())) {
                return (BaseBusinessService<DiligenciaDto, Diligencia>) applicationContext.getBean("diligenciaSolicitudBusinessServiceImpl");
            }
        }
        // This is reached when the classification is absent or its tipo matches neither code, and
        // the caller then receives null.
        return null;
    }
}
