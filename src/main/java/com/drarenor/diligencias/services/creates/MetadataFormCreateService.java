/*
 * Binds MetadataFormDTO to the MetadataForm entity through MongoCreateService, and declares
 * nothing beyond the inherited create contract.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.mongo.service.MongoCreateService;

public interface MetadataFormCreateService extends MongoCreateService<MetadataFormDTO, MetadataForm> {}
