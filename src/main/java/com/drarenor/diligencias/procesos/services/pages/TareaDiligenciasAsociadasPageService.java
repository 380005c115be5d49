/*
 * A second paging contract over task documents, with the same DTO, filter and document types as
 * TareaDocumentPageService, so each can have its own implementation.
 */
package com.drarenor.diligencias.procesos.services.pages;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.services.mongo.MongoPageService;

public interface TareaDiligenciasAsociadasPageService extends MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {
}
