package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoOptionService}.
 */
public interface MongoOptionService<D, T, F, E> extends com.drarenor.mongo.service.MongoOptionService<D, T, F, E> {
}
