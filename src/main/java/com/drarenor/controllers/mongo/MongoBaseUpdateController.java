package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoUpdateService;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Actualización de un documento; el controlador que la implementa da la ruta al sobrescribir save.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoBaseUpdateController<D, E> {

    /**
     * The service that performs the update. The implementing controller provides it.
     */
    MongoUpdateService<D, E> getService();

    /**
     * Actualiza input.data con getService() y responde UPDATE con el id de la petición.
     */
    default ResponseEntity<Response<D>> save(@RequestBody Request<D> input, HttpServletRequest request) throws GlobalException {
        // The attributes are set before the update, the same order as create. They stay on the
        // request even if update throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        D dto = getService().update(input.getData());
        // Reports UPDATE with the request's id. The data is the DTO returned by update.
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.UPDATE, dto, input.getId()), HttpStatus.OK);
    }
}
