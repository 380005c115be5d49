/*
 * Exposes PUT endpoints under /diligencia/v2 for each lifecycle action on a diligencia and sends
 * each one to one of two business-service beans. getBusinessService looks up the configuration
 * named by the DTO's idDiligenciaConfig, compares its classification type against two
 * TipoDiligenciaEnum values and fetches the matching bean by name from the ApplicationContext.
 * Each handler written here follows the same steps: it copies the payload and request id onto the
 * servlet request, resolves the service, calls the service method of the same action and wraps the
 * returned DTO in a Response with HTTP 200. The remaining endpoints hand off to the default
 * implementations in BaseBusinessController.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.business.BaseBusinessController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.models.dtos.BaseDTO;
import com.drarenor.services.business.BaseBusinessService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia/v2")
public class DiligenciaBusinessUpdateController implements BaseBusinessController<DiligenciaDto, Diligencia> {

    /**
     * Used only to fetch a business service by bean name while a request is being handled, so the
     * choice of implementation is made per request and not at injection time.
     */
    ApplicationContext applicationContext;

    /**
     * Supplies the configuration whose classification type decides which service handles a
     * diligencia.
     */
    private DiligenciaConfigShowService diligenciaConfigShowService;

    @Autowired
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    /**
     * Only two classification types are routed; every other type gets null.
     */
    @Override
    public BaseBusinessService<DiligenciaDto, Diligencia> getBusinessService(DiligenciaDto input) {
        // Optional.of throws a NullPointerException when findByIdConfig returns null, so a missing
        // configuration ends in that exception rather than in the null return below.
        Optional<DiligenciaConfigDTO> diligenciaConfigDTO = Optional.of(this.diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig()));
        if (diligenciaConfigDTO.isPresent()) {
            // The comparison calls equals on the configuration's own tipo, so a configuration
            // whose classification or tipo is null throws here.
            if (diligenciaConfigDTO.get().getClasificacionDiligencia().getTipo().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia())) {
                // The unchecked cast relies on the bean registered under this exact name having
                // these generic types; a misspelled name makes getBean throw instead of returning
                // null.
                return (BaseBusinessService<DiligenciaDto, Diligencia>) applicationContext.getBean("diligenciaSimpleBusinessServiceImpl");
            } else if (diligenciaConfigDTO.get().getClasificacionDiligencia().getTipo().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())) {
                return (BaseBusinessService<DiligenciaDto, Diligencia>) applicationContext.getBean("diligenciaSolicitudBusinessServiceImpl");
            }
        }
        // The handlers in this class call a method on the result without checking it, so an
        // unrouted type fails with a NullPointerException at that call.
        return null;
    }

    /**
     * Serves PUT on the base path itself and saves the diligencia through guardar, answering with
     * the CREATE success code.
     */
    @Override
    @PutMapping
    public ResponseEntity<Response<DiligenciaDto>> crear(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        // The attributes are set before the service is resolved, so they are already on the
        // request if the lookup or the service call throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService =
                getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.guardar(input.getData());
        // The response repeats the request's id, which lets the caller match each reply to its
        // request.
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @Override
    @PutMapping("/enviar")
    public ResponseEntity<Response<DiligenciaDto>> enviar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        // Uses the interface's default handling unchanged; it is overridden here only so the
        // method can carry its own mapping.
        return BaseBusinessController.super.enviar(input, request);
    }

    /**
     * Same steps as crear but calls responder, and it also reports the CREATE success code rather
     * than UPDATE.
     */
    @PutMapping("/responder")
    public ResponseEntity<Response<DiligenciaDto>> responder(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService =
                getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.responder(input.getData());
        // CREATE here, unlike the UPDATE code returned by rechazar, turnar and the information
        // endpoints.
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @Override
    @PutMapping("/aceptar")
    public ResponseEntity<Response<DiligenciaDto>> aceptar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.aceptar(input, request);
    }

    /**
     * Rejects through the routed service and reports UPDATE.
     */
    @PutMapping("/rechazar")
    public ResponseEntity<Response<DiligenciaDto>> rechazar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService = getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.rechazar(input.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Passes the diligencia on through the service's turnar method and reports UPDATE.
     */
    @PutMapping("/turnar")
    public ResponseEntity<Response<DiligenciaDto>> turnar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService =
                getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.turnar(input.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Asks for more information through the routed service; the routing depends only on the
     * configuration id in the payload, not on the action.
     */
    @PutMapping("/solicitar-informacion")
    public ResponseEntity<Response<DiligenciaDto>> solicitarInformacion(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService =
                getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.solicitarInformacion(input.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Counterpart of solicitarInformacion, recording that the requested information has been
     * supplied, and reports UPDATE.
     */
    @PutMapping("/cumplimentar-informacion")
    public ResponseEntity<Response<DiligenciaDto>> cumplimentarInformacion(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService =
                getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.cumplimentarInformacion(input.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Left to the interface default.
     */
    @Override
    @PutMapping("/finalizar-enviar")
    public ResponseEntity<Response<DiligenciaDto>> finalizarAndEnviar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.finalizarAndEnviar(input, request);
    }

    /**
     * Left to the interface default.
     */
    @Override
    @PutMapping("/asignar")
    public ResponseEntity<Response<DiligenciaDto>> asignar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.asignar(input, request);
    }

    /**
     * Left to the interface default.
     */
    @Override
    @PutMapping("/autorizar")
    public ResponseEntity<Response<DiligenciaDto>> autorizar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        return BaseBusinessController.super.autorizar(input, request);
    }

    /**
     * Overrides the interface method with the local steps instead of calling super, so
     * cancellation always goes through the service chosen by getBusinessService.
     */
    @Override
    @PutMapping("/cancelar")
    public ResponseEntity<Response<DiligenciaDto>> cancelar(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        BaseBusinessService<DiligenciaDto, Diligencia> genericService = getBusinessService(input.getData());
        DiligenciaDto genericDtoCreated =
                genericService.cancelar(input.getData());
        // Reports UPDATE with the DTO the service returned.
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
