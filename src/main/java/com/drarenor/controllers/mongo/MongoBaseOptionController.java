package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoOptionService;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Opciones (valor y etiqueta) de los documentos; el controlador que lo implementa da la ruta al
 * sobrescribir options.
 *
 * @param <D> DTO
 * @param <T> tipo del valor de la opción
 * @param <F> tipo del filtro
 * @param <E> documento
 */
public interface MongoBaseOptionController<D, T, F, E> {

    /**
     * The service that builds the options. The implementing controller provides it.
     */
    MongoOptionService<D, T, F, E> getService();

    /**
     * Both overloads share a name, so a controller mapping one of them must pick it by signature.
     * Neither sets request attributes.
     */
    default ResponseEntity<Response<List<Option<T>>>> options(HttpServletRequest request) throws GlobalException {
        // All options, with no filter applied.
        List<Option<T>> options = getService().options();
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.OPTION, options, "NA"), HttpStatus.OK);
    }

    /**
     * Opciones cuyo valor es igual al filtro (MongoOptionService.options(F)).
     */
    default ResponseEntity<Response<List<Option<T>>>> options(F filter, HttpServletRequest request) throws GlobalException {
        List<Option<T>> options = getService().options(filter);
        // The response id is "NA" for both overloads.
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.OPTION, options, "NA"), HttpStatus.OK);
    }
}
