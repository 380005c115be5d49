/*
 * Binds the inherited Mongo update contract to MetadataFormDTO and MetadataForm without adding
 * methods.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.services.mongo.MongoUpdateService;

public interface MetadataFormUpdateService extends MongoUpdateService<MetadataFormDTO, MetadataForm> {

}
