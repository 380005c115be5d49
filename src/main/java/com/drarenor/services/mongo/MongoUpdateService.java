package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoUpdateService}.
 */
public interface MongoUpdateService<D, E> extends com.drarenor.mongo.service.MongoUpdateService<D, E> {
}
