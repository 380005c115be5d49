/*
 * Declares two Mongo updates for diligencias. One takes an ExpedienteDTO, and the other takes a
 * list of parent expediente ids and a folio. Both return a list of DiligenciaDto.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.services.mongo.MongoUpdateService;

import java.util.List;

public interface DiligenciaExpedienteUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {

    List<DiligenciaDto> updateDiligenciaExpediente(ExpedienteDTO expedienteDTO);
    List<DiligenciaDto> updateFolioExpedienteAcumulado(List<Long> expedientesPadre, String folio);

}
