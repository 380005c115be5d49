package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoListService}.
 */
public interface MongoListService<D, E> extends com.drarenor.mongo.service.MongoListService<D, E> {
}
