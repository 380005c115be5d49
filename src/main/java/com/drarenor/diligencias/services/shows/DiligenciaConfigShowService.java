/*
 * Declares Mongo-backed reads of diligencia configurations, with lookups by config id, by name, by
 * dispatcher or by the id of a diligencia.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoShowService;

public interface DiligenciaConfigShowService
    extends MongoShowService<DiligenciaConfigDTO, String, DiligenciaConfig> {

    DiligenciaConfigDTO findByIdConfig(String id);

    DiligenciaConfigDTO findByNombre(String nombre);

    DiligenciaConfigDTO findByDispatcher(String dispatcher);

    /**
     * Only this finder declares GlobalException; the other finders added here declare no checked
     * exception, so callers handle failures differently.
     */
    DiligenciaConfigDTO showByIdDiligencia(String idDiligencia) throws GlobalException;

}
