package com.drarenor.services.mongo;

import com.drarenor.models.pages.Filtro;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoPageService}.
 */
public interface MongoPageService<D, F extends Filtro, E> extends com.drarenor.mongo.service.MongoPageService<D, F, E> {
}
