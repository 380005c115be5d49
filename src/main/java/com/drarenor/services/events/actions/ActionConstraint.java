package com.drarenor.services.events.actions;

import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

/**
 * Acción que el motor de eventos busca por nombre de bean.
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración (p. ej. DiligenciaConfigDTO)
 */
public interface ActionConstraint<I, C> {

    /**
     * Extrae los valores con el extractor de la acción y la ejecuta.
     */
    ActionMessageDTO execute(I input, C config, ActionConfig actionConfig);
}
