package com.drarenor.controllers.mongo;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.models.pages.Filtro;
import com.drarenor.mongo.service.MongoPageService;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Paginación de documentos; el controlador que la implementa da la ruta al sobrescribir page.
 *
 * @param <D> DTO
 * @param <F> filtro
 * @param <E> documento
 */
public interface MongoBasePageController<D, F extends Filtro, E> {

    /**
     * The service that pages the documents. The implementing controller provides it.
     */
    MongoPageService<D, F, E> getService();

    /**
     * Página por consulta (MongoPageService.page).
     */
    default ResponseEntity<Response<Page<D>>> page(F filtro) throws GlobalException {
        // Both variants take the same filter type F, which must extend Filtro. The controller
        // decides which one a route uses.
        Page<D> page = getService().page(filtro);
        // The whole Spring Data Page, content plus paging totals, is the response data. The id is
        // "NA".
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.PAGE, page, "NA"), HttpStatus.OK);
    }

    /**
     * Página por agregación (MongoPageService.aggregationPage).
     */
    default ResponseEntity<Response<Page<D>>> pageAggregation(F filtro) throws GlobalException {
        Page<D> page = getService().aggregationPage(filtro);
        // The response has the same shape as page, so clients cannot tell which variant produced
        // it.
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.PAGE, page, "NA"), HttpStatus.OK);
    }
}
