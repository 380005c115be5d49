package com.drarenor.diligencias.procesos.services.lists;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.services.mongo.MongoListService;

/**
 * <p>Servicio para representar a listar estados de un documento en BD</p>
 */
public interface EstadoDocumentListService extends MongoListService<EstadoDocumentDTO, EstadoDocument> {
}
