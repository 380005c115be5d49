package com.drarenor.bases;

import org.junit.Assert;
import org.springframework.data.repository.CrudRepository;

/**
 * Prueba de alta directa en el repositorio: save guarda la entidad y revisa que regrese lo guardado.
 *
 * @param <E> documento
 */
public interface BaseCreateTestRepository<E> {

    CrudRepository<E, ?> getCrudRepository();

    default E save(E entity) {
        // save returns the stored entity; only a non-null result is checked, not its fields.
        E saved = getCrudRepository().save(entity);
        Assert.assertNotNull("El objeto retornado al guardar es nulo.", saved);
        return saved;
    }
}
