/*
 * Option service contract for answer documents; it adds nothing to the generic Mongo option
 * service beyond fixing its type parameters.
 */
package com.drarenor.diligencias.procesos.services.options;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.services.mongo.MongoOptionService;

public interface RespuestaDocumentOptionService extends MongoOptionService<RespuestaDocumentDTO, String, String, RespuestaDocument> {
}
