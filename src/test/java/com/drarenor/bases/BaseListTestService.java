package com.drarenor.bases;

import com.drarenor.mongo.service.MongoListService;

import java.util.List;

import org.junit.Assert;

/**
 * Prueba de listado: lista con el servicio y revisa que regrese la lista.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface BaseListTestService<D, E> {

    MongoListService<D, E> getListService();

    default void test() throws Exception {
        List<D> list = getListService().list();
        // An empty list passes; only a null one fails.
        Assert.assertNotNull("La lista es nula.", list);
    }
}
