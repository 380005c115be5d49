package com.drarenor.diligencias.procesos.services.lists;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.services.mongo.MongoListService;

/**
 * <p>Servicio para representar a listar respuestas de documento en BD</p>
 */
public interface RespuestaDocumentListService extends MongoListService<RespuestaDocumentDTO, RespuestaDocument> {
}
