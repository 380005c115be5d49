package com.drarenor.controllers.mongo;

import com.drarenor.mongo.service.MongoOptionServiceV2;

/**
 * Opciones con filtro consultadas con MongoTemplate; el controlador que lo implementa da sus
 * propias rutas sobre getService().
 *
 * @param <D> DTO
 * @param <T> tipo del valor de la opción
 * @param <F> filtro
 * @param <E> documento
 */
public interface MongoBaseV2OptionController<D, T, F, E> {

    /**
     * The only member. The value, filter and document types come from MongoOptionServiceV2.
     */
    MongoOptionServiceV2<D, T, F, E> getService();
}
