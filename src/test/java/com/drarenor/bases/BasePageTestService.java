package com.drarenor.bases;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.pages.Filtro;
import com.drarenor.mongo.service.MongoPageService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializer;

import java.util.Optional;

import org.junit.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;

/**
 * Prueba de paginación: pagina con el filtro de getFiltro() y revisa que la página traiga
 * resultados.
 *
 * @param <D> DTO
 * @param <F> filtro
 * @param <E> documento
 */
public interface BasePageTestService<D, F extends Filtro, E> {

    /**
     * Interface fields are static and final, shared by every implementing test.
     */
    Logger logger = LoggerFactory.getLogger(BasePageTestService.class);

    /** Gson for logging pages; an Optional (TareaDiligenciasAsociadasPageService puts them in detalle) is written as its value. */
    Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Optional.class, (JsonSerializer<Optional<?>>) (optional, type, context) ->
                    optional.isPresent() ? context.serialize(optional.get()) : JsonNull.INSTANCE)
            .create();

    MongoPageService<D, F, E> getService();

    Class<E> getClazz();

    F getFiltro();

    /** La página del filtro de getFiltro(). */
    default Page<D> page() throws GlobalException {
        // getFiltro() must match documents loaded for the test, or test() fails on hasContent.
        return getService().page(getFiltro());
    }

    default void test() throws Exception {
        Page<D> page = page();
        Assert.assertNotNull("La página es nula.", page);
        // hasContent looks at this page only: a filter whose page lies past the last result fails
        // too.
        Assert.assertTrue("La página no trae resultados.", page.hasContent());
    }
}
