/*
 * Serves read endpoints for tasks under /tarea. GET /list defers to MongoBaseListController's
 * default list, while three more GET paths call dedicated queries on TareaDocumentListService.
 * Each of those three takes its inputs from the URL, calls one service method and wraps the result
 * in a LIST response whose id is the fixed text NA. The base path is shared with the task create
 * controller, which maps only POST.
 */
package com.drarenor.diligencias.procesos.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoListService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tarea")
public class TareaListController implements MongoBaseListController<TareaDocumentDTO, TareaDocument> {
    private TareaDocumentListService tareaDocumentListService;

    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
    }

    @Override
    public MongoListService<TareaDocumentDTO, TareaDocument> getService() {
        return tareaDocumentListService;
    }

    @Override
    @GetMapping("/list")
    public ResponseEntity<Response<List<TareaDocumentDTO>>> list(HttpServletRequest request) throws GlobalException {
        return MongoBaseListController.super.list(request);
    }

    /**
     * username comes from the path and usuario from a required query parameter; a request without
     * usuario is rejected with 400 before the service is called.
     */
    @GetMapping("/list/{username}")
    public ResponseEntity<Response<List<TareaDocumentDTO>>> listCargaTrabajo(@PathVariable String username,
                                                                             @RequestParam("usuario") String usuario,
                                                                             HttpServletRequest request) throws GlobalException{
         // Both values go to listCargaTrabajo in that order, username first; the servlet request
         // is not used.
         List<TareaDocumentDTO> list = this.tareaDocumentListService.listCargaTrabajo(username, usuario);
        Response<List<TareaDocumentDTO>> response = new Response<>(SuccessResponseEnum.LIST,list, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Unlike the other queries this returns plain strings rather than task DTOs, so the response
     * payload type is a list of String.
     */
    @GetMapping("/list/by-mandamientos/{idNegocio}")
    public ResponseEntity<Response<List<String>>> listByMandamientos(@PathVariable String idNegocio,
    HttpServletRequest request) throws GlobalException{
        // The idNegocio path segment is passed straight to listByMandamiento without any check.
        List<String> list = this.tareaDocumentListService.listByMandamiento(idNegocio);
        Response<List<String>> response = new Response<>(SuccessResponseEnum.LIST,list, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    /**
     * Consulta las tareas y/o diligencias asociadas a un negocio
     * @param idNegocio valor del negocio del contexto de la tarea asignada
     * @param request valores del encabezado
     * @return list de tareas y/o diligencias
     * @throws GlobalException excepcion
     */
    @GetMapping("/list/tarea-by-negocio/{idNegocio}")
    public ResponseEntity<Response<List<TareaDocumentDTO>>> listByTareaPadreByIdNegocio(@PathVariable String idNegocio,
                                                                          HttpServletRequest request) throws GlobalException{
        // The service result goes out unchanged; an empty list still yields 200 OK with a LIST
        // response.
        List<TareaDocumentDTO> list = this.tareaDocumentListService.listByTareaPadreByIdNegocio(idNegocio);
        Response<List<TareaDocumentDTO>> response = new Response<>(SuccessResponseEnum.LIST,list, "NA");
        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}
