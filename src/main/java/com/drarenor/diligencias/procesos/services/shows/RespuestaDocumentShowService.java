/*
 * Declares the read-side contract for RespuestaDocument records as RespuestaDocumentDTO with
 * String ids, adding nothing beyond the inherited generic operations.
 */
package com.drarenor.diligencias.procesos.services.shows;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.mongo.service.MongoShowService;

public interface RespuestaDocumentShowService extends MongoShowService<RespuestaDocumentDTO, String, RespuestaDocument> {

}
