/*
 * Paging service contract for task documents, binding the generic Mongo page service to task DTOs,
 * the task filter and stored task documents.
 */
package com.drarenor.diligencias.procesos.services.pages;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.services.mongo.MongoPageService;

public interface TareaDocumentPageService extends MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {
}
