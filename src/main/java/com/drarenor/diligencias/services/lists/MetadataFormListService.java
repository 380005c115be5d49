/*
 * Extends MongoListService to expose MetadataForm entities as MetadataFormDTO, with no operations
 * of its own.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.services.mongo.MongoListService;

public interface MetadataFormListService extends MongoListService<MetadataFormDTO, MetadataForm> {
}
