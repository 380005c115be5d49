/*
 * Option service over MetadataForm documents keyed by String, adding nothing to the generic Mongo
 * contract.
 */
package com.drarenor.diligencias.services.options;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.services.mongo.MongoOptionService;

public interface MetadataFormOptionService extends MongoOptionService<MetadataFormDTO, String, String, MetadataForm> {
}
