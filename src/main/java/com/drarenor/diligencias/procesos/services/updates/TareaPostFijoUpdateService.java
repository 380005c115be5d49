/*
 * Declares the write contract for TareaDocument records plus savePostFijo, which takes a
 * DiligenciaDto and returns a TareaDocumentDTO without declaring checked exceptions.
 */
package com.drarenor.diligencias.procesos.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.mongo.service.MongoUpdateService;

public interface TareaPostFijoUpdateService extends MongoUpdateService<TareaDocumentDTO, TareaDocument> {

	TareaDocumentDTO savePostFijo(DiligenciaDto diligenciaDto);

	
}
