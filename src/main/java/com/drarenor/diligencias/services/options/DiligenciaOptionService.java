/*
 * Option service over Diligencia documents keyed by Long, with nothing beyond the generic Mongo
 * contract.
 */
package com.drarenor.diligencias.services.options;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.services.mongo.MongoOptionService;

public interface DiligenciaOptionService extends MongoOptionService<DiligenciaDto, Long, Long, Diligencia> {

}
