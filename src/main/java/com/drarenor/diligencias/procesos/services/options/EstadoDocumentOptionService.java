/*
 * Option service contract for state documents, adding one discriminator-scoped option query to the
 * generic Mongo option service.
 */
package com.drarenor.diligencias.procesos.services.options;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.services.mongo.MongoOptionService;

import java.util.List;

public interface EstadoDocumentOptionService extends MongoOptionService<EstadoDocumentDTO, String, String, EstadoDocument> {
    /**
     * Returns options limited to the states that carry the given discriminator value.
     */
    List<Option<String>> valorOptions(String idDiscriminador) throws GlobalException;
}
