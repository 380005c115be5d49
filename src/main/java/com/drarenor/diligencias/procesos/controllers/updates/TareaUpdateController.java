/*
 * Exposes HTTP endpoints under /tarea that change task records through a Mongo-backed update
 * service. Every handler unwraps the Request body, sends its data to one service method, wraps the
 * result in a Response with a success code and the caller's request id, and returns HTTP 200. Most
 * handlers call TareaDocumentUpdateService. Only the post-fijo endpoint uses
 * TareaPostFijoUpdateService. The controller holds no state beyond the two injected services. Any
 * GlobalException thrown by a service leaves the handler before a Response is built.
 */
package com.drarenor.diligencias.procesos.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsignarTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.updates.TareaDocumentUpdateService;
import com.drarenor.diligencias.procesos.services.updates.TareaPostFijoUpdateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every handler below maps to a path under /tarea. For example, PUT /tarea/asignar reaches
 * asignarTarea, and a bare PUT /tarea reaches save.
 */
@RestController
@RequestMapping("/tarea")
public class TareaUpdateController implements
        MongoBaseUpdateController<TareaDocumentDTO, TareaDocument> {

    /**
     * Handles the generic save and almost every workflow endpoint. It is also what getService
     * returns to the interface's default logic.
     */
    private TareaDocumentUpdateService tareaDocumentUpdateService;
    /**
     * Used only by savePostFijo, which takes a DiligenciaDto rather than a task DTO.
     */
    private TareaPostFijoUpdateService tareaPostFijoUpdateService;

    /**
     * Constructor injection sets both fields once. Nothing reassigns them afterwards, so every
     * request shares the same two service instances.
     */
    @Autowired
    public TareaUpdateController(TareaDocumentUpdateService tareaDocumentUpdateService, TareaPostFijoUpdateService tareaPostFijoUpdateService) {
        this.tareaDocumentUpdateService = tareaDocumentUpdateService;
        this.tareaPostFijoUpdateService = tareaPostFijoUpdateService;
    }

    /**
     * The inherited default save calls this method to find the service, so the generic PUT
     * persists through tareaDocumentUpdateService.
     */
    @Override
    public MongoUpdateService<TareaDocumentDTO, TareaDocument> getService() {
        return tareaDocumentUpdateService;
    }

    @PutMapping
    @Override
    public ResponseEntity<Response<TareaDocumentDTO>> save(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        return MongoBaseUpdateController.super.save(input, request);
    }

    /**
     * Shares its pattern with the next nine handlers: store the payload and id on the request,
     * call one service transition, then answer with an UPDATE code.
     */
    @PutMapping("/asignar")
    public ResponseEntity<Response<TareaDocumentDTO>> asignarTarea(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        // Servlet request attributes last only for this request. Setting them before the service
        // call makes the payload and id visible to any other component that handles the same
        // request, including when the service throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        // The service decides what assignment means for the data in AsignarTareaDocumentDTO. This
        // handler passes the data through without any checks.
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.asignarTarea(input.getData());
        // The Response echoes input.getId(), so the client can match this reply to the request it
        // sent.
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Same flow as asignarTarea, except the call goes to asignarDiligenciaTarea.
     */
    @PutMapping("/asignar-diligencia")
    public ResponseEntity<Response<TareaDocumentDTO>> asignarDiligencia(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.asignarDiligenciaTarea(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * A single call, asignarDiligenciaAndActualizarEstado, both assigns and updates the state. The
     * controller does not split it into two steps.
     */
    @PutMapping("/asignar-actualizar-estado")
    public ResponseEntity<Response<TareaDocumentDTO>> asignarDiligenciaAndActualizarEstado(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.asignarDiligenciaAndActualizarEstado(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Reassignment uses the same AsignarTareaDocumentDTO payload as the first assignment. Only the
     * service method is different.
     */
    @PutMapping("/reasignar")
    public ResponseEntity<Response<TareaDocumentDTO>> reasignar(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.reasignarTarea(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Acceptance is sent to aceptarDiligencia, with the same attribute setup and UPDATE response.
     */
    @PutMapping("/aceptar")
    public ResponseEntity<Response<TareaDocumentDTO>> aceptarDiligencia(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.aceptarDiligencia(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Ends a task through finalizarTarea. finalizarDiligenciaTarea, mapped just below, is a
     * separate service method.
     */
    @PutMapping("/finalizar")
    public ResponseEntity<Response<TareaDocumentDTO>> finalizarTarea(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.finalizarTarea(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Same pattern as finalizarTarea, calling finalizarDiligenciaTarea.
     */
    @PutMapping("/finalizar-diligencia")
    public ResponseEntity<Response<TareaDocumentDTO>> finalizarDiligenciaTarea(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.finalizarDiligenciaTarea(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Derivation assignment goes through asignarDerivacion with the shared AsignarTareaDocumentDTO
     * payload.
     */
    @PutMapping("/asignar-derivacion")
    public ResponseEntity<Response<TareaDocumentDTO>> asignarDerivacion(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.asignarDerivacion(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Closing a request goes through finalizarSolicitud with the same attribute setup and UPDATE
     * response.
     */
    @PutMapping("/finalizar-solicitud")
    public ResponseEntity<Response<TareaDocumentDTO>> finalizarSolicitud(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.finalizarSolicitud(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Unlike the assignment handlers, this one binds a full TareaDocumentDTO and passes it to
     * turnarDiligencia.
     */
    @PutMapping("/turnar")
    public ResponseEntity<Response<TareaDocumentDTO>> turnar(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.turnarDiligencia(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Also takes a full TareaDocumentDTO. Authorization runs through autorizarDiligencia.
     */
    @PutMapping("/autorizar-diligencia")
    public ResponseEntity<Response<TareaDocumentDTO>> autorizarDiligencia(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.autorizarDiligencia(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Takes the assignment payload and calls enCorreccionRechazoDiligencia. The response is built
     * the same way as in the other transitions.
     */
    @PutMapping("/en-correccion-rechazo-diligencia")
    public ResponseEntity<Response<TareaDocumentDTO>> enCorreccionRechazarDiligencia(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDocumentoDTO = tareaDocumentUpdateService.enCorreccionRechazoDiligencia(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDocumentoDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Mapped to POST and calls updateList, returning every DTO the service gives back. Unlike the
     * single-task handlers, it sets no request attributes.
     */
    @PostMapping("/by-list")
    public ResponseEntity<Response<List<TareaDocumentDTO>>> saveList(@RequestBody Request<List<TareaDocumentDTO>> input, HttpServletRequest request) throws GlobalException {
        List<TareaDocumentDTO> genericDtoCreated = tareaDocumentUpdateService.updateList(input.getData());
        // The reply carries the CREATE code even though the service method is an update. The HTTP
        // status is 200 either way.
        Response<List<TareaDocumentDTO>> response = new Response<>(SuccessResponseEnum.CREATE, genericDtoCreated, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * A POST that binds a TareaDocumentDTO. After storing the request attributes, it calls
     * enAutorizacionDiligencia.
     */
    @PostMapping("/en-autorizacion")
    public ResponseEntity<Response<TareaDocumentDTO>> enAutorizarTarea(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.enAutorizacionDiligencia(input.getData());
        // Returns the CREATE success code, not UPDATE, together with the caller's id.
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.CREATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * The only endpoint served by TareaPostFijoUpdateService. It takes a DiligenciaDto and returns
     * the resulting task DTO. It sets no request attributes.
     */
    @PutMapping("/post-fijo")
    public ResponseEntity<Response<TareaDocumentDTO>> savePostFijo(@RequestBody Request<DiligenciaDto> input, HttpServletRequest request) throws GlobalException{
        TareaDocumentDTO tareaDocumentDTO= tareaPostFijoUpdateService.savePostFijo(input.getData());
        // The response id is the fixed literal "NA", so the client's input id is not echoed here.
        Response<TareaDocumentDTO> response= new Response<>(SuccessResponseEnum.CREATE, tareaDocumentDTO, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Cancellation goes through cancelarTareaByIdNegocio, which receives the whole DTO. Nothing is
     * stored on the request before the call.
     */
    @PutMapping("/cancelar")
    public ResponseEntity<Response<TareaDocumentDTO>> cancelarTareaByIdNegocio(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.cancelarTareaByIdNegocio(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Sends the AsociarTareasDTO to asociarTareasByIdsNegocio and returns the single task DTO that
     * the service produces.
     */
    @PutMapping("/asociar")
    public ResponseEntity<Response<TareaDocumentDTO>> asociarTareasByIdsNegocio(@RequestBody Request<AsociarTareasDTO> input, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.asociarTareasByIdsNegocio(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Updates task detail through updateDetalle and replies with the DTO the service returns.
     */
    @PutMapping("/update-detalle")
    public ResponseEntity<Response<TareaDocumentDTO>> actualizaDetalle(@RequestBody Request<TareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.updateDetalle(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Declares no checked exception, unlike the other handlers. The service call's return value is
     * never used.
     */
    @PutMapping("/detalle/titular-expediente")
    public ResponseEntity<Response<ArrayList<TitularExpedienteDTO>>> updateTitular(@RequestBody Request<ArrayList<TitularExpedienteDTO>> input, HttpServletRequest request){
        tareaDocumentUpdateService.updateTitularDiligencias(input.getData());
        // The reply echoes the client's own input list, not data read back after the update. A
        // client that needs the stored state must query it separately.
        Response<ArrayList<TitularExpedienteDTO>> response= new Response<>(SuccessResponseEnum.UPDATE, input.getData(), input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Despite the path, the call goes to enActualizacionOrAsignacion. That service method decides
     * which of the two outcomes applies to the given assignment data.
     */
    @PutMapping("/solicitar-info-adicional")
    public ResponseEntity<Response<TareaDocumentDTO>> solicictarInformacionAdicional(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.enActualizacionOrAsignacion(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Binds a bare list of strings rather than task DTOs and returns an Iterable of updated task
     * DTOs.
     */
    @PutMapping("/actualizar/estado-tarea")
    public ResponseEntity<Response<Iterable<TareaDocumentDTO>>> updateEstadoTarea(@RequestBody Request<List<String>> input, HttpServletRequest request) throws GlobalException {
        // The service returns an Iterable, which is put into the Response as it is. It is not
        // copied into a List first.
        Iterable<TareaDocumentDTO> tareaDTOs = tareaDocumentUpdateService.updateEstadoTareas(input.getData());
        Response<Iterable<TareaDocumentDTO>> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTOs, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Changes task status through cambiarEstadoTarea, using the assignment payload. It sets no
     * request attributes before the call.
     */
    @PutMapping("/cambiar-estatus-tarea")
    public ResponseEntity<Response<TareaDocumentDTO>> cambiarEstatusTarea(@RequestBody Request<AsignarTareaDocumentDTO> input, HttpServletRequest request) throws GlobalException {
        TareaDocumentDTO tareaDTO = tareaDocumentUpdateService.cambiarEstadoTarea(input.getData());
        Response<TareaDocumentDTO> response = new Response<>(SuccessResponseEnum.UPDATE, tareaDTO, input.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
