/*
 * Declares single-field updates on TareaDocument records, naming the field as a String so the name
 * is not checked at compile time.
 */
package com.drarenor.diligencias.procesos.services.updates;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoUpdateService;

public interface TareaUpdateServiceV2 extends MongoUpdateService<TareaDocumentDTO, TareaDocument> {

    void updateField(String id, String nombreCampo, Object value) throws GlobalException;
    /**
     * Returns the raw TareaDocument entity, not a DTO.
     */
    TareaDocument findAndModify(String id, String nombreCampo, Object value) throws GlobalException;
}
