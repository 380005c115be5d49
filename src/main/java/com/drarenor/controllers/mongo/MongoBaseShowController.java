package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoShowService;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Consulta de un documento por id; el controlador que la implementa da la ruta al sobrescribir
 * show.
 *
 * @param <D>  DTO
 * @param <ID> tipo del id
 * @param <E>  documento
 */
public interface MongoBaseShowController<D, ID, E> {

    /**
     * The service that finds a document by id. The implementing controller provides it.
     */
    MongoShowService<D, ID, E> getService();

    default ResponseEntity<Response<D>> show(ID id, HttpServletRequest request) throws GlobalException {
        // The result of findById goes into the response as returned.
        D dto = getService().findById(id);
        // This route has no request id, so the response id is "NA".
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.SHOW, dto, "NA"), HttpStatus.OK);
    }
}
