/*
 * Derived Spring Data queries that select DiligenciaConfig documents by nested fields. These
 * include the tipoExpediente value, the creation role labels, the clasificacion tipo or subtipo,
 * the requiereRelacion and activo flags, and event actions. Underscore-free names resolve to
 * nested property paths, for example RolesCreacionLabel to rolesCreacion.label.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DiligenciaConfigRepository extends MongoRepository<DiligenciaConfig, String> {
    /**
     * The In conditions take arrays: a config matches when its role label is one of the given
     * labels and its clasificacion tipo is one of the given tipos, and it must be activo.
     */
    List<DiligenciaConfig> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoInAndActivoIsTrue(String value, String[] lables, String[] tipo);
    /**
     * RequiereRelacionIsNull also matches documents where the field is absent, as a MongoDB null
     * query does.
     */
    List<DiligenciaConfig> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoInAndRequiereRelacionIsNullAndActivoIsTrue(String tipoExpediente, String[] roles,String[]  tipo);
    List<DiligenciaConfig> findByRolesCreacionLabelInAndClasificacionDiligenciaSubTipoIn(String[] roles, String[]  tipo);
    /**
     * Single tipo equality and no activo filter, unlike the array variants above.
     */
    List<DiligenciaConfig> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipo(String tipoExpediente, String[] roles,String tipo);
    List<DiligenciaConfig> findByTipoExpedienteValueAndRolesCreacionLabelInAndClasificacionDiligenciaTipoAndRequiereRelacionIsNull(String tipoExpediente, String[] roles,String tipo);
    Optional<DiligenciaConfig> findById(String id);
    /**
     * The Optional return makes this a single-result query, like findByNombre.
     */
    Optional<DiligenciaConfig> findAllByNombre(String n);
    Optional<DiligenciaConfig> findByNombre(String n);
    /**
     * Returns null when no config has that dispatcher.
     */
    DiligenciaConfig findByDispatcher(String n);

    List<DiligenciaConfig> findByIdIn(List<String> id);
    List<DiligenciaConfig> findAllByIdInAndRolesCreacionLabelIn(List<String> id, String[] roles);
    List<DiligenciaConfig> findDiligenciaConfigsByFormatosIsNotNull();
    /**
     * Filters on the name and phase of entries under events.actions.
     */
    List<DiligenciaConfig> findAllByEventsActionsNameAndEventsActionsPhase(String name ,FaseEnum phase);
    List<DiligenciaConfig> findAllByClasificacionDiligenciaTipoInAndActivoTrue(String[] clasificacionDiligenciaTipos);
}
