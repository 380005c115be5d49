package com.drarenor.services.events.engine;

import com.drarenor.services.CommonElementsService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.PropertyAccessorFactory;

/**
 * Motor base: por cada acción que EventConfig lista para la fase, obtiene el bean por nombre,
 * la ejecuta y junta los mensajes.
 * Una acción que termina con error TRUE queda en su mensaje y las siguientes se ejecutan; una
 * excepción de una acción (o de getActionConstraintService con un nombre desconocido) detiene
 * las acciones restantes y llega a quien llamó.
 * @param <I> entrada
 * @param <C> configuración; sus eventos se leen de la propiedad "events" (EventConfig)
 */
public abstract class EventBusinessEngineBase<I, C> implements EventBusinessEngine<I, C>, CommonElementsService {

    @Override
    public List<ActionMessageDTO> executeEvents(I input, C config, FaseEnum fase) {
        List<ActionMessageDTO> mensajes = new ArrayList<>();
        // The messages follow the order of the active actions for the phase, so mensajes[i]
        // belongs to the i-th of them.
        for (ActionConfig actionConfig : getActions(config, fase)) {
            getLogger().debug("Ejecutando accion {} en fase {}", actionConfig.getName(), fase);
            ActionConstraint<I, C> action = getActionConstraintService(actionConfig.getName());
            ActionMessageDTO mensaje = action.execute(input, config, actionConfig);
            // An action may return null. The null is kept in the list and is not logged.
            if (mensaje != null && Boolean.TRUE.equals(mensaje.getError())) {
                getLogger().warn("La accion {} termino con error: {}", actionConfig.getName(), mensaje.getMessage());
            }
            // Messages marked as errors are still collected, and later actions still run.
            mensajes.add(mensaje);
        }
        return mensajes;
    }

    /**
     * Acciones de la configuración cuya fase es la pedida y que no están desactivadas
     * (activo false), en el orden configurado.
     */
    protected List<ActionConfig> getActions(C config, FaseEnum fase) {
        // A null config, null events or a null action list all give an empty list, so
        // executeEvents returns an empty list.
        List<ActionConfig> resultado = new ArrayList<>();
        EventConfig events = getEventConfig(config);
        if (events != null && events.getActions() != null) {
            for (ActionConfig actionConfig : events.getActions()) {
                // Null entries and actions whose phase is null never match. An action whose activo
                // is null runs.
                if (actionConfig != null && fase == actionConfig.getPhase()
                        && !Boolean.FALSE.equals(actionConfig.getActivo())) {
                    resultado.add(actionConfig);
                }
            }
        }
        return resultado;
    }

    /**
     * Lee la propiedad "events" de la configuración (DiligenciaConfig/DiligenciaConfigDTO la tienen).
     */
    protected EventConfig getEventConfig(C config) {
        if (config == null) {
            return null;
        }
        // The config must expose a readable "events" property holding an EventConfig. Without one,
        // Spring throws NotReadablePropertyException.
        return (EventConfig) PropertyAccessorFactory.forBeanPropertyAccess(config).getPropertyValue("events");
    }
}
