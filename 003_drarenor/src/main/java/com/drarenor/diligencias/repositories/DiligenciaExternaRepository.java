package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.DiligenciaExterna;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DiligenciaExternaRepository extends CrudRepository<DiligenciaExterna, String> {
    /**
     * At most one externa is expected per nombre and postFijo pair.
     */
    Optional<DiligenciaExterna> findByNombreDiligenciaAndPostFijo(String n, String p);
}
