/*
 * Exposes a read-only, paged listing of movement-log records over HTTP. GET
 * /bitacora-movimiento/page binds the query string into a BitacoraMovimientoFiltro and returns a
 * page of BitacoraMovimientoDTO wrapped in Response. The controller keeps no logic of its own. It
 * hands the injected page service to MongoBasePageController through getService, and the listing
 * itself comes from that interface's default page method.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.filtros.BitacoraMovimientoFiltro;
import com.drarenor.diligencias.services.pages.BitacoraMovimientoPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Clase de tipo controller para bitacora-movimiento la cual nos muestra las acciones que se realizan y a que entidad
 *    afecto el cambio
 * </p>
 */
@RestController
@RequestMapping(path = "/bitacora-movimiento")
public class BitacoraMovimientoPageController implements MongoBasePageController<BitacoraMovimientoDTO, BitacoraMovimientoFiltro, BitacoraMovimiento> {
    /**
     * Set once by the constructor and read only by getService, which is how the interface's
     * defaults reach the service.
     */
    private BitacoraMovimientoPageService bitacoraMovimientoPageService;

    @Autowired
    public BitacoraMovimientoPageController(BitacoraMovimientoPageService bitacoraMovimientoPageService){
        this.bitacoraMovimientoPageService = bitacoraMovimientoPageService;
    }

    @Override
    public MongoPageService<BitacoraMovimientoDTO, BitacoraMovimientoFiltro, BitacoraMovimiento> getService() {
        return bitacoraMovimientoPageService;
    }

    @Override
    @GetMapping(path = "/page")
    public ResponseEntity<Response<Page<BitacoraMovimientoDTO>>> page(BitacoraMovimientoFiltro filtro) throws GlobalException {
        // The Interface.super form calls the interface's default page. A plain page(filtro) call
        // here would invoke this override again and recurse until the stack overflows.
        return MongoBasePageController.super.page(filtro);
    }
}
