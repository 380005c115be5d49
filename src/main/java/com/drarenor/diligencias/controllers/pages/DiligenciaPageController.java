/*
 * Exposes two paged GET endpoints over Diligencia data under /diligencia. /page returns
 * DiligenciaDto pages by routing the DiligenciaFiltro to the interface's aggregation-based default
 * rather than the plain page default. /page/usuarios-expediente uses the same filter type but
 * calls the service directly for UsuariosExpedienteDTO pages and builds the Response itself. Both
 * endpoints share the one injected DiligenciaPageService: the first reaches it through getService,
 * the second through the field.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.diligencias.services.pages.DiligenciaPageService;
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
@RequestMapping(path = "/diligencia")
public class DiligenciaPageController implements MongoBasePageController<DiligenciaDto, DiligenciaFiltro, Diligencia> {

    /**
     * Assigned only in the constructor. It is read by getService for the inherited defaults and
     * directly by sliceAgg.
     */
    private DiligenciaPageService diligenciaPageService;
    @Autowired
    public DiligenciaPageController(DiligenciaPageService diligenciaPageService){
        this.diligenciaPageService = diligenciaPageService;
    }
    @Override
    public MongoPageService<DiligenciaDto, DiligenciaFiltro, Diligencia> getService() {
        return diligenciaPageService;
    }
    @GetMapping("/page")
    @Override
    public ResponseEntity<Response<Page<DiligenciaDto>>> page(DiligenciaFiltro filtro) throws GlobalException {
        // Uses pageAggregation instead of page, so this route answers through the interface's
        // aggregation path while keeping the same URL shape as the other controllers.
        return MongoBasePageController.super.pageAggregation(filtro);
    }
    @GetMapping(path = "/page/usuarios-expediente")
    public ResponseEntity<Response<Page<UsuariosExpedienteDTO>>> sliceAgg(DiligenciaFiltro filtro) throws GlobalException{
        // The service builds the page from the same filter type as /page, but returns
        // UsuariosExpedienteDTO items instead of DiligenciaDto.
        Page<UsuariosExpedienteDTO> notificacionDTOS = diligenciaPageService.pageUsuariosExpediente(filtro);
        // Wrapped by hand because no interface default covers this endpoint. It carries
        // SuccessResponseEnum.PAGE and the literal "NA" as the third argument, and is always sent
        // with status 200 once the service returns.
        Response<Page<UsuariosExpedienteDTO>> response = new Response<>(SuccessResponseEnum.PAGE, notificacionDTOS, "NA");
        return new ResponseEntity<>(response,HttpStatus.OK );
    }

}
