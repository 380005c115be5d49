/*
 * Declares the write contract for RespuestaDocument records through RespuestaDocumentDTO, adding
 * nothing to the inherited generic update operations.
 */
package com.drarenor.diligencias.procesos.services.updates;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.mongo.service.MongoUpdateService;

public interface RespuestaDocumentUpdateService extends MongoUpdateService<RespuestaDocumentDTO, RespuestaDocument> {
}
