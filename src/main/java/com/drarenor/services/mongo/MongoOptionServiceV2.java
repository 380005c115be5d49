package com.drarenor.services.mongo;

/**
 * Mismo contrato que {@link com.drarenor.mongo.service.MongoOptionServiceV2}.
 */
public interface MongoOptionServiceV2<D, T, F, E> extends com.drarenor.mongo.service.MongoOptionServiceV2<D, T, F, E> {
}
