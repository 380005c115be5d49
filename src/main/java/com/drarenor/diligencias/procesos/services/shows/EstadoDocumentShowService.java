/*
 * Declares the read-side contract for EstadoDocument records exposed as EstadoDocumentDTO with
 * String ids, adding lookups by nombre alone and by nombre plus discriminador.
 */
package com.drarenor.diligencias.procesos.services.shows;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.mongo.service.MongoShowService;

public interface EstadoDocumentShowService extends MongoShowService<EstadoDocumentDTO, String, EstadoDocument> {

    EstadoDocumentDTO findByNombre(String nombre);

    EstadoDocumentDTO findByNombreAndDiscriminador(String nombre, String discriminador);

}
