/*
 * Serves tipo patrón entries under /tipo-patron. GET /list returns everything through
 * MongoBaseListController's default list. GET /listByNombre passes the requested names to
 * TiposPatronListService.getTipoPatronByListNombre and wraps the resulting Iterable in a LIST
 * response with the fixed id NA.
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.diligencias.services.lists.TiposPatronListService;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tipo-patron")
public class TiposPatronListController implements MongoBaseListController<TiposPatronDTO, TiposPatron> {
    /**
     * Setter-injected, so it is null until Spring calls the setter. It is returned by getService()
     * and called directly by the name lookup.
     */
    private TiposPatronListService tiposPatronListService;
    @Autowired
    public void setTiposPatronListService(TiposPatronListService tiposPatronListService){
        this.tiposPatronListService = tiposPatronListService;
    }
    @Override
    public MongoListService<TiposPatronDTO, TiposPatron> getService() {
        return tiposPatronListService;
    }
    /**
     * Named listAll and does not override list. The GET mapping sits on this method, which still
     * calls the interface's default list.
     */
    @GetMapping("/list")
    public ResponseEntity<Response<List<TiposPatronDTO>>> listAll(HttpServletRequest request) throws GlobalException{
        return MongoBaseListController.super.list(request);
    }

    /**
     * This list overload has a different signature from the interface's list(HttpServletRequest),
     * so it does not override it. nombres is a required query parameter: ?nombres=A,B or
     * ?nombres=A&nombres=B both give [A, B].
     */
    @GetMapping("/listByNombre")
    public  ResponseEntity<Response<Iterable<TiposPatronDTO>>> list(@RequestParam(name = "nombres") List<String> nombres, HttpServletRequest request)
            throws GlobalException{
        Iterable<TiposPatronDTO> dtoList = tiposPatronListService.getTipoPatronByListNombre(nombres);

        Response<Iterable<TiposPatronDTO>> response = new Response<>(SuccessResponseEnum.LIST, dtoList, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}
