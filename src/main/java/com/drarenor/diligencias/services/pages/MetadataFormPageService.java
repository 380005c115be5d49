/*
 * Declares paging over MetadataForm documents filtered with MetadataFormFiltro and mapped to
 * MetadataFormDTO, adding nothing to the inherited MongoPageService contract.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.filtros.MetadataFormFiltro;
import com.drarenor.mongo.service.MongoPageService;

public interface MetadataFormPageService extends MongoPageService<MetadataFormDTO, MetadataFormFiltro, MetadataForm> {
}
