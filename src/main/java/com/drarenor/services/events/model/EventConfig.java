package com.drarenor.services.events.model;

import java.util.List;

import lombok.Data;

/**
 * Eventos de una configuración (se guarda en DiligenciaConfig.events).
 */
@Data
public class EventConfig {
    /** Acciones a ejecutar, cada una en su fase, en el orden de la lista. */
    private List<ActionConfig> actions;
}
