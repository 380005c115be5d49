package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoCreateService}.
 */
public interface MongoCreateService<D, E> extends com.drarenor.mongo.service.MongoCreateService<D, E> {
}
