package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.DiligenciaExterna;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DiligenciaExternaRepository extends MongoRepository<DiligenciaExterna, String> {
    /**
     * At most one externa is expected per nombre and postFijo pair.
     */
    Optional<DiligenciaExterna> findByNombreDiligenciaLabelAndPostFijo(String n, String p);
}
