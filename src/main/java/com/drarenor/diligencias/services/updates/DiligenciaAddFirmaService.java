/*
 * Declares Mongo updates typed on DiligenciaDto and Diligencia, plus updateFirmasDiligencia, which
 * takes a diligencia id and one FirmaElectronica and returns a DiligenciaDto or throws
 * GlobalException.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

public interface DiligenciaAddFirmaService extends MongoUpdateService<DiligenciaDto, Diligencia> {

    DiligenciaDto updateFirmasDiligencia(String idDiligencia, FirmaElectronica firma) throws GlobalException;
}
