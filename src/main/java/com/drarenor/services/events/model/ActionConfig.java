package com.drarenor.services.events.model;

import com.drarenor.services.rules.config.model.FaseEnum;

import lombok.Data;

/**
 * Una acción configurada: bean de la acción, fase en que se ejecuta y su definición.
 */
@Data
public class ActionConfig {
    /** Nombre del bean de la acción (ActionConstraint). */
    private String name;
    /** Fase en la que se ejecuta. */
    private FaseEnum phase;
    /** false: la acción no se ejecuta; sin valor se ejecuta. */
    private Boolean activo;
    /** Constantes de la acción. */
    private ActionDefinitionDTO definition;
}
