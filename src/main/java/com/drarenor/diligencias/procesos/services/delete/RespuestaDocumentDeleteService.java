package com.drarenor.diligencias.procesos.services.delete;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.services.mongo.MongoDeleteService;

/**
 * <p>Servicio para representar al borrar respuestas de documento en MongoDB</p>
 */
public interface RespuestaDocumentDeleteService extends MongoDeleteService<RespuestaDocumentDTO, String, RespuestaDocument> {
}
