/*
 * Custom fragment mixed into TareaDocumentRepository; TareaDocumentCustomRepositoryImpl implements
 * its bulk update with MongoTemplate.
 */
package com.drarenor.diligencias.procesos.repositories;

import java.util.List;

public interface TareaDocumentCustomRepository {

    void updateTitularExpedinete(List<Long> idExpedienteList, String usuarioTitular, String nombreCompleto);
}
