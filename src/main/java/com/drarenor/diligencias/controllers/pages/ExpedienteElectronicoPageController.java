/*
 * Lists electronic case-file records page by page at GET /expediente-electronico/page. Query
 * parameters are bound into an ExpedienteElectronicoFiltro and the result is returned as Response
 * of a Page of ExpedienteElectronicoDTO. The controller only maps the route and passes the
 * injected ExpedienteElectronicoPageService to MongoBasePageController via getService. The
 * interface's default page method produces the response.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.filtros.ExpedienteElectronicoFiltro;
import com.drarenor.diligencias.services.pages.ExpedienteElectronicoPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/expediente-electronico")
public class ExpedienteElectronicoPageController implements MongoBasePageController<ExpedienteElectronicoDTO, ExpedienteElectronicoFiltro, ExpedienteElectronico> {
    private ExpedienteElectronicoPageService expedienteElectronicoPageService;

    @Autowired
    public ExpedienteElectronicoPageController(ExpedienteElectronicoPageService expedienteElectronicoPageService){
        // The only write to the service field, made once when Spring builds the controller.
        this.expedienteElectronicoPageService = expedienteElectronicoPageService;

    }

    @Override
    public MongoPageService<ExpedienteElectronicoDTO, ExpedienteElectronicoFiltro, ExpedienteElectronico> getService() {
        // Exposes the service under the interface's generic MongoPageService type so the inherited
        // default methods can use it.
        return expedienteElectronicoPageService;
    }
    @GetMapping(path = "/page")
    @Override
    public ResponseEntity<Response<Page<ExpedienteElectronicoDTO>>> page(ExpedienteElectronicoFiltro filtro) throws GlobalException {
        // Explicit Interface.super call to the default implementation. Calling page(filtro)
        // unqualified would re-enter this same method.
        return MongoBasePageController.super.page(filtro);
    }
}
