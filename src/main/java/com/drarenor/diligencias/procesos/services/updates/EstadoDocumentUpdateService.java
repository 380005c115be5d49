/*
 * Declares the write contract for EstadoDocument records through EstadoDocumentDTO, adding nothing
 * to the inherited generic update operations.
 */
package com.drarenor.diligencias.procesos.services.updates;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.mongo.service.MongoUpdateService;

public interface EstadoDocumentUpdateService extends MongoUpdateService<EstadoDocumentDTO, EstadoDocument> {
}
