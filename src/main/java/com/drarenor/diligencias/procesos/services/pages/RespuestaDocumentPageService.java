/*
 * Paging service contract for answer documents, binding the generic Mongo page service to the
 * answer DTO, RespuestaDocumentFiltro and the stored document.
 */
package com.drarenor.diligencias.procesos.services.pages;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.RespuestaDocumentFiltro;
import com.drarenor.services.mongo.MongoPageService;

public interface RespuestaDocumentPageService extends MongoPageService<RespuestaDocumentDTO, RespuestaDocumentFiltro, RespuestaDocument> {
}
