/*
 * Diligencia repository that joins derived Spring Data queries with the custom update and
 * aggregation methods declared by DiligenciaCustomRepository.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.Diligencia;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * Both interfaces are combined on one bean, so callers reach derived queries and the custom
 * operations through the same reference.
 */
public interface DiligenciaRepository extends MongoRepository<Diligencia, String>, DiligenciaCustomRepository<Diligencia> {
   List<Diligencia> findAllByColaboracionIdAndActivoTrue(Long colaboracionId);

   Optional<Diligencia> findById(String id);

   Optional<Diligencia> findByPostFijoAndNombreDiligencia(String postFijo, String nombreDiligencia);

   /**
    * True when at least one diligencia has that colaboracionId.
    */
   Boolean existsAllByColaboracionId(Long id);

   List<Diligencia> findByExpedienteIdAndActivoTrue(Long id);

   List<Diligencia> findByExpedienteIdAndActivoTrueAndNombreDiligenciaOrderByCreatedDesc(Long expedienteId, String nombre);

    /**
     * Takes the first active diligencia with the folio; null when none exists.
     */
    Diligencia findFirstByFolioAndActivoTrue(String folio);

    List<Diligencia> findByIdIn(List<String> id);

    List<Diligencia> findByIdInAndIdDiligenciaConfigIn(List<String> id, List<String> idDiligenciaConfig);

    Diligencia findByTipoAndExpedienteId(String tipo, Long expedienteId);

    List<Diligencia> findAllByFolioAndActivoTrue(String folio);

    /**
     * The underscore forces the nested path expediente.folioNuc.
     */
    List<Diligencia> findDiligenciasByExpediente_FolioNuc(String folio);

    /**
     * Ordered by created descending, so the newest matching diligencia comes first.
     */
    List<Diligencia> findByExpedienteIdAndIdDiligenciaConfigAndIntervinientesIdOrderByCreatedDesc(Long expedienteId, String idDiligencia, Long intrvinienteId);
}
