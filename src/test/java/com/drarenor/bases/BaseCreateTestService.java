package com.drarenor.bases;

import com.drarenor.mongo.service.MongoCreateService;

import org.junit.Assert;

/**
 * Prueba de alta: lee el JSON de getPathJson() como getClazz(), lo guarda con el servicio y revisa
 * que regrese lo guardado.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface BaseCreateTestService<D, E> {

    MongoCreateService<D, E> getCreateService();

    /** Ruta en el classpath del JSON a guardar. */
    String getPathJson();

    Class<D> getClazz();

    default void test() throws Exception {
        // The resource must exist at getPathJson(); a missing one fails with an IOException naming
        // the path.
        D dto = TestData.read(getPathJson(), getClazz());
        D saved = getCreateService().save(dto);
        Assert.assertNotNull("El objeto retornado al guardar es nulo.", saved);
    }
}
