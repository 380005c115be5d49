/*
 * Second create-service contract for tasks over the same DTO and document types, implemented by
 * TareaDocumentCreateServiceV2Impl.
 */
package com.drarenor.diligencias.procesos.services.creates;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.mongo.MongoCreateService;

public interface TareaDocumentCreateServiceV2 extends MongoCreateService<TareaDocumentDTO, TareaDocument>{
}
