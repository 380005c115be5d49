/*
 * Create-service contract that binds EstadoDocumentDTO to EstadoDocument through
 * MongoCreateService and adds no methods of its own.
 */
package com.drarenor.diligencias.procesos.services.creates;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.services.mongo.MongoCreateService;

public interface EstadoDocumentCreateService extends MongoCreateService<EstadoDocumentDTO, EstadoDocument> {
}
