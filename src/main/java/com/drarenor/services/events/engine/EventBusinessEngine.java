package com.drarenor.services.events.engine;

import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;

/**
 * Motor de eventos de negocio.
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración que lista las acciones (p. ej. DiligenciaConfigDTO)
 */
public interface EventBusinessEngine<I, C> {

    /**
     * Ejecuta en orden las acciones que la configuración lista para la fase.
     * @return los mensajes de las acciones, en el mismo orden
     */
    List<ActionMessageDTO> executeEvents(I input, C config, FaseEnum fase);

    /**
     * @param name nombre del bean de la acción
     * @return la acción registrada con ese nombre
     */
    ActionConstraint<I, C> getActionConstraintService(String name);
}
