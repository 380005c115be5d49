/*
 * Declares Mongo-backed reads of metadata forms by String id, with no methods beyond
 * MongoShowService.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.mongo.service.MongoShowService;

public interface MetadataFormShowService
    extends MongoShowService<MetadataFormDTO, String, MetadataForm> {
}
