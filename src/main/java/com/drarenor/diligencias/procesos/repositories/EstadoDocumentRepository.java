/*
 * Spring Data MongoDB repository for EstadoDocument with String ids; each query is derived from
 * its method name and keeps only documents whose activo flag is true.
 */
package com.drarenor.diligencias.procesos.repositories;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EstadoDocumentRepository extends MongoRepository<EstadoDocument, String> {

    Optional<EstadoDocument> findByNombreAndActivoIsTrue(String nombre);

    /**
     * The return type is not Optional, so when nothing matches the result is null.
     */
    EstadoDocument findByNombreAndDiscriminadorAndActivoIsTrue(String nombre, String discriminador);

    List<EstadoDocument> findAllByActivoIsTrueAndDiscriminador(String discriminador, Sort sort);
}
