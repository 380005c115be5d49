/*
 * Declares the read-side contract for TareaDocument records as TareaDocumentDTO, adding lookups by
 * business id (idNegocio) and along the parent–child task link.
 */
package com.drarenor.diligencias.procesos.services.shows;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.mongo.service.MongoShowService;

public interface TareaDocumentShowService extends MongoShowService<TareaDocumentDTO, String, TareaDocument> {
	
	TareaDocumentDTO findByIdNegocio(String idNegocio);
	
	TareaDocumentDTO findByIdNegocioRespuesta(String idNegocio);
	
	TareaDocumentDTO findTareaPadreByTareaHijaIdNegocio(String idNegocio);
	
	/**
	 * Takes a parent task's internal id, not a business id.
	 */
	TareaDocumentDTO findByIdTareaPadre(String idTarea);
}
