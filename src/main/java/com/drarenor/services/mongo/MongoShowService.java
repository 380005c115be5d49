package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoShowService}.
 */
public interface MongoShowService<D, ID, E> extends com.drarenor.mongo.service.MongoShowService<D, ID, E> {
}
