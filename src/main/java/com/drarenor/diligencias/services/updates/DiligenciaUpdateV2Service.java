/*
 * Adds updateDatosGeneralesAndAdicionales, which takes one DiligenciaDto, and
 * updateDataDiligencia, which takes a source and a target DiligenciaDto; both return a
 * DiligenciaDto and may throw GlobalException.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaUpdateV2Service extends MongoUpdateService<DiligenciaDto, Diligencia> {

    DiligenciaDto updateDatosGeneralesAndAdicionales (DiligenciaDto diligenciaDto) throws GlobalException;

    DiligenciaDto updateDataDiligencia (DiligenciaDto source, DiligenciaDto target) throws GlobalException;

}
