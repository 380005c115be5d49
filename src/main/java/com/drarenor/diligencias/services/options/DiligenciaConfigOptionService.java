/*
 * Declares lookups that turn DiligenciaConfig documents into Option<String> lists. They filter by
 * tipo expediente, creation roles, clasificacionDiligencia tipo or subtipo, and a boolean fetched
 * for an expediente. It extends the generic Mongo option service, which supplies the shared option
 * conversion.
 */
package com.drarenor.diligencias.services.options;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.DiligenciaConfigOptionFiltro;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Option;
import com.drarenor.services.mongo.MongoOptionServiceV2;

import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface DiligenciaConfigOptionService extends MongoOptionServiceV2<DiligenciaConfigDTO, String, DiligenciaConfigOptionFiltro, DiligenciaConfig> {
    /**
     * The shown implementation reads labelIn as comma-separated role labels, e.g. "R1,R2" becomes
     * two labels.
     */
    List<Option<String>> findByClasificacionDiligenciaTipoAndRolCreacionLabelIn(String labelIn) throws GlobalException;

    List<Option<String>> findByTipoExpedienteValueAndRolCreacionLabelIn(String idTipoExpediente, String rolCreacion, Long idExpediente) throws GlobalException;

    List<Option<String>> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo(String idTipoExpediente, String rol, String tipoDiligencia) throws GlobalException;

    List<Option<String>> findDiligenciasRespuesta(String id, String roles) throws GlobalException;

    List<Option<String>> findOrganizacionTurnador(String id) throws GlobalException;

    /**
     * Unlike the other lookups it declares no GlobalException; the shown implementation returns
     * null for an unknown id.
     */
    List<OptionString> findTipoOrganizacion(String id);

    List<Option<String>> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoAndRequiereRelacion(String idTipoExpediente, String roles, String tipoDiligencia, Long idExpediente) throws GlobalException;

    List<Option<String>> filterOptionCustom(HttpServletRequest request, DiligenciaConfigOptionFiltro filtros) throws GlobalException, ParseException;
}
