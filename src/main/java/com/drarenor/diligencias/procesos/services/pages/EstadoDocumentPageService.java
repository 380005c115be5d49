/*
 * Paging service contract for state documents, binding the generic Mongo page service to the state
 * DTO, its filter and the stored document.
 */
package com.drarenor.diligencias.procesos.services.pages;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.filters.EstadoDocumentFiltro;
import com.drarenor.services.mongo.MongoPageService;

public interface EstadoDocumentPageService extends MongoPageService<EstadoDocumentDTO, EstadoDocumentFiltro, EstadoDocument> {
}
