/*
 * Declares Mongo-backed reads of diligencias: single results by folio, by type with file id, by
 * diligencia id, or by file, intervening party and configuration together; lists by NUC folio or
 * folio; user options and extra data. Every method declared here throws GlobalException.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.OptionString;
import com.drarenor.mongo.service.MongoShowService;

import java.util.List;
import java.util.Map;

public interface DiligenciaShowService extends MongoShowService<DiligenciaDto, String, Diligencia> {

    /**
     * Returns additional data for a diligencia as a String-keyed map of untyped values, so callers
     * must cast each entry.
     */
    public Map<String,Object> showAdicionalData(String id) throws GlobalException;

    public DiligenciaDto showByFolio(String folio) throws GlobalException;

    public DiligenciaDto showByTipoAndExpediente(String tipo, Long idExpediente) throws GlobalException;

    public DiligenciaDto showByIdDiligencia(String idDiligencia) throws GlobalException;

    public List<DiligenciaDto> showDiligenciasByFolioNuc(String folioNuc) throws GlobalException;

    public List<OptionString> datosUsuarioCreacion(String idUsuario) throws GlobalException;

    /**
     * Returns every diligencia sharing the folio, whereas showByFolio yields a single
     * DiligenciaDto.
     */
    public List<DiligenciaDto> findAllByFolio(String folio) throws GlobalException;

    /**
     * Matches on three keys at once: file id, temporary intervening party id and configuration id.
     */
    DiligenciaDto showByIdExpedientesAndIdIntervinienteAndIdDiligenciaConfig(Long idExpediente, Long idIntervinieneteTemp, String idDiligenciaConfig) throws GlobalException;
}
