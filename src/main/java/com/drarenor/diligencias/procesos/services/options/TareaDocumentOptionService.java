/*
 * Option service contract for task documents, binding the generic Mongo option service to task
 * DTOs and string keys and values.
 */
package com.drarenor.diligencias.procesos.services.options;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.mongo.MongoOptionService;

public interface TareaDocumentOptionService extends MongoOptionService<TareaDocumentDTO, String, String, TareaDocument> {
}
