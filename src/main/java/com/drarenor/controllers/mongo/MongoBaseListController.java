package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoListService;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Listado de todos los documentos; el controlador que lo implementa da la ruta al sobrescribir
 * list.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoBaseListController<D, E> {

    /**
     * The service that lists the documents. The implementing controller provides it.
     */
    MongoListService<D, E> getService();

    default ResponseEntity<Response<List<D>>> list(HttpServletRequest request) throws GlobalException {
        // Returns every document in one response, with no paging or filter.
        List<D> dtos = getService().list();
        // No request id exists here, so the response id is "NA".
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.LIST, dtos, "NA"), HttpStatus.OK);
    }
}
