/*
 * Option service over TiposPatron documents keyed by BSON ObjectId, adding nothing to the generic
 * Mongo contract.
 */
package com.drarenor.diligencias.services.options;

import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.services.mongo.MongoOptionService;

import org.bson.types.ObjectId;

public interface TipoPatronOptionService extends MongoOptionService<TiposPatronDTO, ObjectId, ObjectId, TiposPatron> {
}
