package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

/**
 * Mongo update service for diligencias with single-field updates.
 */
public interface DiligenciaSimpleUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {

    /**
     * Metodo para actualizar los datos del folio de una diligencia
     * @param folioId id del objeto folio
     * @param folioValue valor del objeto folio
     */
    void updateFolio(String folioId, String folioValue) throws GlobalException;

    /**
     * Sets one named field on the diligencia with this id; the value is untyped, so its type is
     * not checked here.
     */
    void updateField(String id, String campo, Object value) throws GlobalException;
}
