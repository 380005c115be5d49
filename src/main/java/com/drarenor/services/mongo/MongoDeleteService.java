package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoDeleteService}.
 */
public interface MongoDeleteService<D, ID, E> extends com.drarenor.mongo.service.MongoDeleteService<D, ID, E> {
}
