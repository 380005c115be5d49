/*
 * Serves a page of tarea DTOs at GET /tarea/page/diligencias-asociadas by calling
 * TareaDiligenciasAsociadasPageService directly and wrapping its page in a Response. This class
 * does not override or map the interface's default page method, so getService() only fulfils the
 * MongoBasePageController contract. TareaPageController and TareaOptionController also map /tarea,
 * so this longer path must stay clear of their routes.
 */
package com.drarenor.diligencias.procesos.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.TareaDiligenciasAsociadasPageService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tarea")
public class TareaDiligenciasAsociadasPageController
        implements MongoBasePageController<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {
    /**
     * Stays null until Spring calls the setter; sliceAgg and getService() both use it.
     */
    private TareaDiligenciasAsociadasPageService tareaDiligenciasAsociadasPageService;
    @Autowired
    public void setTareaDiligenciasAsociadasPageService(TareaDiligenciasAsociadasPageService tareaDiligenciasAsociadasPageService) {
        this.tareaDiligenciasAsociadasPageService = tareaDiligenciasAsociadasPageService;
    }

    @Override
    public MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> getService() {
        return this.tareaDiligenciasAsociadasPageService;
    }

    /**
     * The filter is bound from query parameters. The service's page is called here directly
     * instead of through an interface default, so the envelope is built in this method.
     */
    @GetMapping(path = "/page/diligencias-asociadas")
    public ResponseEntity<Response<Page<TareaDocumentDTO>>> sliceAgg(TareaDocumentFiltro filtro)
            throws GlobalException {
        Page<TareaDocumentDTO> notificacionDTOS = tareaDiligenciasAsociadasPageService.page(filtro);
        // Uses the PAGE success code with "NA" as the third argument. The status is 200 whenever
        // the service returns, and a GlobalException propagates unchanged.
        Response<Page<TareaDocumentDTO>> response= new Response<>(SuccessResponseEnum.PAGE, notificacionDTOS,"NA");
        return new ResponseEntity<>(response, HttpStatus.OK);

    }
}
