/*
 * Declares Mongo updates typed on DiligenciaDto and Diligencia, plus saveDinamic, which takes and
 * returns a free-form field map and may throw GlobalException.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

import java.util.Map;

public interface AdicionalFormDataDiligenciaUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {
    Map<String, Object> saveDinamic(Map<String, Object> data) throws GlobalException;
}
