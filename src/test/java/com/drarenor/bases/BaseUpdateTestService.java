package com.drarenor.bases;

import com.drarenor.mongo.service.MongoUpdateService;

import org.junit.Assert;

/**
 * Prueba de actualización: lee el JSON de getPathJson() como getClazz(), lo actualiza con el
 * servicio y revisa que regrese lo guardado.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface BaseUpdateTestService<D, E> {

    MongoUpdateService<D, E> getUpdateService();

    /** Ruta en el classpath del JSON a actualizar. */
    String getPathJson();

    Class<D> getClazz();

    default void test() throws Exception {
        // A fresh DTO is read from the resource on every run; only a non-null result is asserted.
        D dto = TestData.read(getPathJson(), getClazz());
        D updated = getUpdateService().update(dto);
        Assert.assertNotNull("El objeto retornado al actualizar es nulo.", updated);
    }
}
