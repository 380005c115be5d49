/*
 * Create-service contract that binds RespuestaDocumentDTO to RespuestaDocument through
 * MongoCreateService; its implementation also appends each answer to its task.
 */
package com.drarenor.diligencias.procesos.services.creates;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.services.mongo.MongoCreateService;

public interface RespuestaDocumentCreateService extends MongoCreateService<RespuestaDocumentDTO,RespuestaDocument> {
}
