package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoDeleteService;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Baja de un documento por id; el controlador que la implementa da la ruta al sobrescribir delete.
 *
 * @param <D>  DTO
 * @param <ID> tipo del id
 * @param <E>  documento
 */
public interface MongoBaseDeleteController<D, ID, E> {

    /**
     * The service that deletes by id. The implementing controller provides it.
     */
    MongoDeleteService<D, ID, E> getService();

    default ResponseEntity<Response<D>> delete(ID id, HttpServletRequest request) throws GlobalException {
        // Whatever deleteById returns for this id becomes the response data unchanged.
        D dto = getService().deleteById(id);
        // This route has no request id, so the response id is the fixed "NA".
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.DELETE, dto, "NA"), HttpStatus.OK);
    }
}
