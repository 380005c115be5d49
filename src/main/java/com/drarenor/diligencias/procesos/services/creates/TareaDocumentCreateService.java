/*
 * Create-service contract for tasks that adds saveRespuesta, which stores one task as the answer
 * to another.
 */
package com.drarenor.diligencias.procesos.services.creates;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoCreateService;

public interface TareaDocumentCreateService extends MongoCreateService<TareaDocumentDTO, TareaDocument> {

	/**
	 * The implementation records idTareaRespondida in detalle before it saves.
	 */
	TareaDocumentDTO saveRespuesta(TareaDocumentDTO tareaDocumentDTO) throws GlobalException;

}
