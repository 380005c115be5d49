package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoCreateService;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Alta de un documento; el controlador que la implementa da la ruta al sobrescribir save.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoBaseCreateController<D, E> {

    /**
     * The service that performs the save. The implementing controller provides it.
     */
    MongoCreateService<D, E> getService();

    /**
     * Guarda input.data con getService() y responde CREATE con el id de la petición.
     */
    default ResponseEntity<Response<D>> save(Request<D> input, HttpServletRequest request) throws GlobalException {
        // The attributes are set before saving, the same order as the business steps. They stay on
        // the request even if save throws.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        D dto = getService().save(input.getData());
        // The response data is the DTO returned by save, not the input as sent.
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.CREATE, dto, input.getId()), HttpStatus.OK);
    }
}
