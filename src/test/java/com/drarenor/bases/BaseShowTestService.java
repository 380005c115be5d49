package com.drarenor.bases;

import com.drarenor.mongo.service.MongoShowService;

import org.junit.Assert;

/**
 * Prueba de consulta por id: busca getIdItem() con el servicio y revisa que lo encuentre.
 *
 * @param <D>  DTO
 * @param <E>  documento
 * @param <ID> tipo del id
 */
public interface BaseShowTestService<D, E, ID> {

    MongoShowService<D, ID, E> getShowService();

    /** Id de un documento que existe. */
    ID getIdItem();

    default void test() throws Exception {
        // getIdItem() is called again for the message, so it should return the same id each time.
        D item = getShowService().findById(getIdItem());
        Assert.assertNotNull("No se encontró el registro " + getIdItem(), item);
    }
}
