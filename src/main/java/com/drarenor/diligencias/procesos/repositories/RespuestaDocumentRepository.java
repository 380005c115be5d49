/*
 * Spring Data MongoDB repository for RespuestaDocument with String ids, offering only the
 * inherited CRUD and paging operations.
 */
package com.drarenor.diligencias.procesos.repositories;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RespuestaDocumentRepository extends MongoRepository<RespuestaDocument,String> {
}
