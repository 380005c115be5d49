/*
 * Spring Data MongoDB repository for TareaDocument that joins derived finders with the bulk update
 * from TareaDocumentCustomRepository. Every derived query filters on activo except findByIdNegocio
 * and findByIdNegocioIn.
 */
package com.drarenor.diligencias.procesos.repositories;

import com.drarenor.models.OptionString;
import com.drarenor.diligencias.procesos.documents.TareaDocument;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TareaDocumentRepository extends MongoRepository<TareaDocument,String>, TareaDocumentCustomRepository {

    TareaDocument findByIdNegocioAndActivoTrue(String idNegocio);

    List<TareaDocument> findByTareaPadreIdAndActivoIsTrue(String id);

    List<TareaDocument> findByUsuarioAsignadoAndActivoIsTrue(OptionString option);

    /**
     * Counts active tasks whose organizacion.value equals the id and whose usuarioAsignado is
     * null.
     */
    int countAllByOrganizacionValueAndUsuarioAsignadoIsNullAndActivoIsTrue(Long idOrganizacion);

    List<TareaDocument> findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc(String tipoTarea);

    Optional<TareaDocument> findByIdNegocio(String id);

    List<TareaDocument> findByIdNegocioIn(List<String> idTareas);

    /**
     * Nested path: matches the active task whose tareaRespuestas list holds an element with this
     * id.
     */
    Optional<TareaDocument> findByTareaRespuestasIdAndActivoTrue(String id);

}
