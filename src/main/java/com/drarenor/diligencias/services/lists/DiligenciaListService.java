/*
 * Extends MongoListService to return Diligencia entities as DiligenciaDto. It adds queries by
 * collaboration, folio and expediente, the expediente queries being combined with a status, a
 * name, an interviniente or a type. There are also lookups by lists of ids and config ids, and a
 * Boolean check on a send id.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoListService;

import java.util.List;

public interface DiligenciaListService extends MongoListService<DiligenciaDto, Diligencia> {
    List<DiligenciaDto> findByIdColaboracion(Long idColaboracion);

    List<DiligenciaDto> findDiligenciaExternaByFolio(String folio);

    /**
     * Returns a Boolean for the send with this id, not a list like the other queries.
     */
    Boolean validaEnvio(Long idEnvio);

    List<DiligenciaDto> listDiligenciasByIdExpediente(Long idExpediente, String status);

    List<DiligenciaDto> diligenciasByIdExpediente(Long idExpediente);

    List<DiligenciaDto> findByExpedienteIdAndActivoTrueAndNombreDiligencia(Long idExpediente, String nombreDiligencia);

    List<DiligenciaDto> findByIdColaboracionAndEstatus(Long idColaboracion, String estatus);

    List<DiligenciaDto> findByIdIn(List<String> ids);

    List<DiligenciaDto> findDiligenciaFinalizadaYFirmada(Long idExpediente, String tipo, String status);

    List<DiligenciaDto> diligenciasByFolio(String folioCnd);

    List<DiligenciaDto> diligenciasByIdExpedienteAndIdInterviniente(Long idExpediente, Long idInterviniente);

    /**
     * Accepts several expediente ids at once, unlike the single-id expediente queries above.
     */
    List<DiligenciaDto> diligenciasFinalizadasByIdExpediente(List<Long> idsExpediente);

    /**
     * Narrows diligencias by two id lists at once; the only query here declared to throw
     * GlobalException.
     */
    List<DiligenciaDto> showDiligenciasByIdInAndIdDiligenciaConfigIn(List<String> ids, List<String> diligenciaConfigIds) throws GlobalException;

}
