/*
 * Exposes PUT endpoints under /diligencia that update diligencias and related records: assigned
 * users, image data, electronic signatures, linked tasks and events. Every handler follows one
 * path. Spring binds the JSON body into a Request wrapper, and the handler passes
 * Request.getData() unchanged to a single service method. It then wraps the returned value in a
 * Response with a SuccessResponseEnum code and returns it with HTTP 200. Most calls go to
 * DiligenciaUpdateService, the two post-fijo endpoints use DiligenciaPostFijoUpdateService, and
 * the plain save runs the interface's default implementation. No handler checks the bound data for
 * null; whatever the body yields goes straight to the service.
 */
package com.drarenor.diligencias.controllers.updates;

import com.drarenor.controllers.mongo.MongoBaseUpdateController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.dtos.ImageDataDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
import com.drarenor.diligencias.services.updates.DiligenciaPostFijoUpdateService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The interface's type parameters fix DiligenciaDto and Diligencia as the DTO and entity types
 * that getService and save must work with.
 */
@RestController
@RequestMapping("/diligencia")
public class DiligenciaUpdateController implements MongoBaseUpdateController<DiligenciaDto, Diligencia> {

    /**
     * The services are set once in the constructor and only read afterwards. Because a Spring
     * controller is a singleton by default, concurrent requests share them.
     */
    private DiligenciaUpdateService diligenciaUpdateService;
    private DiligenciaCreateService diligenciaCreateService;
    private DiligenciaPostFijoUpdateService diligenciaPostFijoUpdateService;

    /**
     * Spring resolves all three services from the context when it creates the controller, so the
     * bean cannot be built if any of them is missing.
     */
    @Autowired
    public DiligenciaUpdateController(DiligenciaUpdateService diligenciaUpdateService, DiligenciaCreateService diligenciaCreateService, DiligenciaPostFijoUpdateService diligenciaPostFijoUpdateService) {
        this.diligenciaUpdateService = diligenciaUpdateService;
        this.diligenciaCreateService = diligenciaCreateService;
        this.diligenciaPostFijoUpdateService = diligenciaPostFijoUpdateService;
    }

    /**
     * Returns the update service as MongoUpdateService<DiligenciaDto, Diligencia>, the type the
     * interface declares. DiligenciaUpdateService must be assignable to that type for this return
     * to compile.
     */
    @Override
    public MongoUpdateService<DiligenciaDto, Diligencia> getService() {
        return diligenciaUpdateService;
    }

    @PutMapping
    @Override
    public ResponseEntity<Response<DiligenciaDto>> save(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        return MongoBaseUpdateController.super.save(request, httpServletRequest);
    }


    /**
     * Unlike /asignacion, this handler does not copy the payload onto the servlet request. The
     * response echoes request.getId(), so a request with id "r-7" gets back a Response carrying
     * "r-7" and the DTO returned by finalizar.
     */
    @PutMapping("/finalizar")
    public ResponseEntity<Response<DiligenciaDto>> finalizar(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.finalizar(request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping("/asignacion")
    public ResponseEntity<Response<DiligenciaDto>> asignarReceptor(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        // The payload and request id are stored as the servlet request attributes "data" and "id"
        // before the service runs. They are therefore already on the request if asignarReceptor
        // throws GlobalException.
        httpServletRequest.setAttribute("data", request.getData());
        httpServletRequest.setAttribute("id", request.getId());
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.asignarReceptor(request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Same sequence as /asignacion: attributes first, then the service, then an UPDATE response
     * that echoes the request id. The DTO returned by desasignarDiligencia becomes the response
     * data.
     */
    @PutMapping(path = "/desasignar")
    public ResponseEntity<Response<DiligenciaDto>> desasignaDiligencia(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws  GlobalException {
        httpServletRequest.setAttribute("data", request.getData());
        httpServletRequest.setAttribute("id", request.getId());

        DiligenciaDto genericDtoCreated = this.diligenciaUpdateService.desasignarDiligencia(request.getData());

        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, genericDtoCreated, request.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Follows the /asignacion pattern, but calls enviarDiligencias. The single DTO in the body is
     * the only input; nothing is read from the path.
     */
    @PutMapping("/enviar" )
    public ResponseEntity<Response<DiligenciaDto>> enviarDiligencias(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        httpServletRequest.setAttribute("data", request.getData());
        httpServletRequest.setAttribute("id", request.getId());
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.enviarDiligencias(request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Updates one diligencia's status through actualizarEstatus, with the same
     * attributes-then-service order. The list form of this operation is the /multiple endpoint
     * below.
     */
    @PutMapping(path = "/estatus-update")
    public ResponseEntity<Response<DiligenciaDto>> actualizarEstatus(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws  GlobalException {
        httpServletRequest.setAttribute("data", request.getData());
        httpServletRequest.setAttribute("id", request.getId());
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.actualizarEstatus(request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Takes a list of DTOs in one Request. The whole list goes to the service in a single call,
     * even when it is empty, and the servlet attribute "data" holds the list rather than a single
     * DTO.
     */
    @PutMapping(path = "/estatus-update/multiple")
    public ResponseEntity<Response<List<DiligenciaDto>>> actualizarEstatusDiligencias(@RequestBody Request<List<DiligenciaDto>> request, HttpServletRequest httpServletRequest) throws  GlobalException {
        httpServletRequest.setAttribute("data", request.getData());
        httpServletRequest.setAttribute("id", request.getId());
        List<DiligenciaDto> diligenciaDto = this.diligenciaUpdateService.actualizarEstatusDiligencias(request.getData());
        // The raw Response constructor takes the List returned by the service as its data, so the
        // JSON body carries the whole updated list together with the request id.
        Response<DiligenciaDto> response = new Response(SuccessResponseEnum.UPDATE, diligenciaDto, request.getId());
        return new ResponseEntity(response, HttpStatus.OK);
    }

    /**
     * Handled by DiligenciaPostFijoUpdateService rather than the update service. The reply is
     * marked CREATE and carries the fixed id "NA" instead of request.getId().
     */
    @PutMapping("/post-fijo")
    public ResponseEntity<Response<DiligenciaDto>> savePostFijo(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDto = this.diligenciaPostFijoUpdateService.savePostFijo(request.getData());
        Response<Diligencia> response = new Response(SuccessResponseEnum.CREATE, diligenciaDto,"NA");
        return new ResponseEntity(response, HttpStatus.OK);
    }

    /**
     * idExpediente comes from the path as a Long, so /asocia-diligencia/15 passes 15L, along with
     * the body's list, to asociarDiligenciaExterna. A non-numeric segment fails type conversion
     * before this method runs. The Iterable the service returns becomes the data of an UPDATE
     * Response.
     */
    @PutMapping("/asocia-diligencia/{idExpediente}")
    public ResponseEntity<Iterable<DiligenciaDto>> asociarDiligencia(@PathVariable("idExpediente") Long idExpediente ,@RequestBody Request<List<DiligenciaDto>> request, HttpServletRequest httpServletRequest) throws GlobalException {
        Iterable<DiligenciaDto> diligenciaDtos = this.diligenciaUpdateService.asociarDiligenciaExterna(request.getData(), idExpediente);
        Response<Iterable<DiligenciaDto>> response = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDtos,"NA");
        return new ResponseEntity(response, HttpStatus.OK);
    }

    /**
     * Same flow as /post-fijo, except the service returns a DiligenciaExternaDTO, and that object
     * becomes the response data in place of a DiligenciaDto.
     */
    @PutMapping("/post-fijo-externo")
    public ResponseEntity<Response<DiligenciaDto>> savePostFijoExterno(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaExternaDTO diligenciaExternaDTO = this.diligenciaPostFijoUpdateService.savePostFijoExterno(request.getData());
        Response<Diligencia> response = new Response(SuccessResponseEnum.CREATE, diligenciaExternaDTO,"NA");
        return new ResponseEntity(response, HttpStatus.OK);
    }

   /**
    * The body is a TareaDocumentDTO rather than a diligencia. The service returns the affected
    * diligencia as a DiligenciaDto, which is sent back with a CREATE code and the id "NA".
    */
   @PutMapping(path = "/cancelar")
   public ResponseEntity<Response<DiligenciaDto>> cancelarDiligencia(@RequestBody Request<TareaDocumentDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDTO = this.diligenciaUpdateService.cancelarDilgienciaAndTarea(request.getData());
        Response<Diligencia> response = new Response(SuccessResponseEnum.CREATE, diligenciaDTO,"NA");
        return new ResponseEntity(response, HttpStatus.OK);
   }

    /**
     * Takes an AsociarTareasDTO and returns the single DiligenciaDto produced by
     * asociarDilgiencias, with a CREATE code and the id "NA".
     */
    @PutMapping(path = "/asociar")
    public ResponseEntity<Response<DiligenciaDto>> asociarDiligencias(@RequestBody Request<AsociarTareasDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDTO = this.diligenciaUpdateService.asociarDilgiencias(request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.CREATE, diligenciaDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * The diligencia id is a String path segment, and the body carries a FirmaElectronica entity
     * directly rather than a DTO. Both are passed to updateFirmasDiligencia.
     */
    @PutMapping(path = "/firma-electronica/{idDiligencia}")
    public ResponseEntity<Response<DiligenciaDto>> updateFirmaElectronica(@PathVariable("idDiligencia") String idDiligencia, @RequestBody Request<FirmaElectronica> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDTO = this.diligenciaUpdateService.updateFirmasDiligencia(idDiligencia, request.getData());
        Response<DiligenciaDto> response = new Response<>(SuccessResponseEnum.CREATE, diligenciaDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * The three /usuarios-asignados endpoints share one shape: an UsuariosExpedienteDTO in and
     * out, an UPDATE code and the id "NA". They differ only in the service method they call.
     */
    @PutMapping(path = "/usuarios-asignados/estatus")
    public ResponseEntity<Response<UsuariosExpedienteDTO>> updateUsuarioAsignado(@RequestBody Request<UsuariosExpedienteDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        UsuariosExpedienteDTO usuariosExpedienteDTO = this.diligenciaUpdateService.updateEstatusUsuariosAsignados(request.getData());
        Response<UsuariosExpedienteDTO> response = new Response<>(SuccessResponseEnum.UPDATE, usuariosExpedienteDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(path = "/usuarios-asignados/nuevo")
    public ResponseEntity<Response<UsuariosExpedienteDTO>> asignaNuevoUsuario(@RequestBody Request<UsuariosExpedienteDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        UsuariosExpedienteDTO usuariosExpedienteDTO = this.diligenciaUpdateService.asociarUsuarios(request.getData());
        Response<UsuariosExpedienteDTO> response = new Response<>(SuccessResponseEnum.UPDATE, usuariosExpedienteDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(path = "/usuarios-asignados/motivo")
    public ResponseEntity<Response<UsuariosExpedienteDTO>> updateMotivoSocitudAcceso(@RequestBody Request<UsuariosExpedienteDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        UsuariosExpedienteDTO usuariosExpedienteDTO = this.diligenciaUpdateService.updateMotivoSolicitudAcceso(request.getData());
        Response<UsuariosExpedienteDTO> response = new Response<>(SuccessResponseEnum.UPDATE, usuariosExpedienteDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }


    /**
     * The three /image-data endpoints share the same shape with ImageDataDTO. Deletion is also a
     * PUT, so the entry to remove travels in the request body.
     */
    @PutMapping(path = "/image-data/add")
    public ResponseEntity<Response<ImageDataDTO>> addImageData(@RequestBody Request<ImageDataDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        ImageDataDTO imageDataDTO = this.diligenciaUpdateService.addImageData(request.getData());
        Response<ImageDataDTO> response = new Response<>(SuccessResponseEnum.UPDATE, imageDataDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(path = "/image-data/delete")
    public ResponseEntity<Response<ImageDataDTO>> deleteImageData(@RequestBody Request<ImageDataDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        ImageDataDTO imageDataDTO = this.diligenciaUpdateService.deleteImageData(request.getData());
        Response<ImageDataDTO> response = new Response<>(SuccessResponseEnum.UPDATE, imageDataDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(path = "/image-data/update")
    public ResponseEntity<Response<ImageDataDTO>> updateImageData(@RequestBody Request<ImageDataDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        ImageDataDTO imageDataDTO = this.diligenciaUpdateService.updateImageData(request.getData());
        Response<ImageDataDTO> response = new Response<>(SuccessResponseEnum.UPDATE, imageDataDTO,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Takes a whole DiligenciaDto and returns the DTO produced by updateDiligenciaAddEvento.
     */
    @PutMapping(path = "/add/evento")
    public ResponseEntity<Response<DiligenciaDto>> updateDiligenciaAddIdEvento(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.updateDiligenciaAddEvento(request.getData());
        Response<DiligenciaDto> responseEntity  = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto,"NA");
        return new ResponseEntity<>(responseEntity, HttpStatus.OK);
    }

    /**
     * Input is an EventoDTO and the result is an Iterable of DiligenciaDto, so one call can return
     * several diligencias in a single UPDATE Response.
     */
    @PutMapping(path = "/reactivar-diligencia-tarea")
    public ResponseEntity<Response<Iterable<DiligenciaDto>>> reactivarDiligenciaAndUpdateTarea(@RequestBody Request<EventoDTO> request, HttpServletRequest httpServletRequest) throws GlobalException {
        Iterable<DiligenciaDto> diligenciasDtos = this.diligenciaUpdateService.reactivarDiligenciaAndUpdateTarea(request.getData());
        Response<Iterable<DiligenciaDto>> responseEntity  = new Response<>(SuccessResponseEnum.UPDATE, diligenciasDtos,"NA");
        return new ResponseEntity<>(responseEntity, HttpStatus.OK);
    }

    /**
     * Mapped to /finalizar/desglose, a separate path from /finalizar, and calls
     * finalizarDiligenciaDesglose. Unlike /finalizar, it replies with the id "NA" instead of the
     * request id.
     */
    @PutMapping("/finalizar/desglose")
    public ResponseEntity<Response<DiligenciaDto>> finalizarNoSimple(@RequestBody Request<DiligenciaDto> request, HttpServletRequest httpServletRequest) throws GlobalException {
        DiligenciaDto diligenciaDto = this.diligenciaUpdateService.finalizarDiligenciaDesglose(request.getData());
        Response<DiligenciaDto> responseEntity = new Response<>(SuccessResponseEnum.UPDATE, diligenciaDto,"NA");
        return new ResponseEntity<>(responseEntity, HttpStatus.OK);
    }
}
