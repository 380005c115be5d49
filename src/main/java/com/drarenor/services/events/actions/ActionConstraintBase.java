package com.drarenor.services.events.actions;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.services.CommonElementsService;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.ActionValuesDTO;

import java.util.Map;

/**
 * Base de las acciones: obtiene su extractor, extrae los valores y ejecuta la acción.
 * @param <I> entrada
 * @param <C> configuración
 * @param <V> valores que entrega el extractor
 * @param <E> tipo del extractor
 */
public abstract class ActionConstraintBase<I, C, V extends ActionValuesDTO, E extends ActionExtractor<V, I, C>>
        implements ActionConstraint<I, C>, CommonElementsService {

    /**
     * Extractor de la acción; sin sobrescribir es un DefaultEmptyActionExtractor
     * (valores DefaultEmptyActionValuesDTO).
     * @param name nombre de la acción configurada
     */
    @SuppressWarnings("unchecked")
    public E getActionExtractor(String name) {
        // This default suits only actions whose V is DefaultEmptyActionValuesDTO. Any other V must
        // override this method, or the unchecked casts fail where run uses the values.
        return (E) new DefaultEmptyActionExtractor<V, I, C>();
    }

    /**
     * Ejecuta la acción con los valores extraídos.
     */
    public abstract ActionMessageDTO run(I input, C config, ActionConfig actionConfig, V values);

    /**
     * Las excepciones del extractor o de la acción no se atrapan: llegan a quien ejecuta los eventos.
     */
    @Override
    public ActionMessageDTO execute(I input, C config, ActionConfig actionConfig) {
        // Extraction always completes before run, and run receives the values unchanged.
        V values = getActionExtractor(actionConfig.getName()).extractActionValues(input, config, actionConfig);
        return run(input, config, actionConfig, values);
    }

    /**
     * Unidad del usuario en sesión como opción: la organización lógica de sus datos adicionales,
     * o la física cuando no tiene lógica (id y nombre del mapa).
     */
    @SuppressWarnings("unchecked")
    public OptionLong getOrganizacionOrigen() {
        // This expects adicional to hold an "organizacionLogica" or "organizacionFisica" map with
        // "nombre" and "id". The logical one wins whenever it is present.
        Map<String, Object> adicional = getUserFromContext().getAdicional();
        Map<String, Object> organizacion = adicional.get("organizacionLogica") != null
                ? (Map<String, Object>) adicional.get("organizacionLogica")
                : (Map<String, Object>) adicional.get("organizacionFisica");
        OptionLong organizacionOrigen = new OptionLong();
        organizacionOrigen.setActive(true);
        organizacionOrigen.setLabel(organizacion.get("nombre").toString());
        // Gson reads numbers in untyped maps as Double, so the value is rounded rather than
        // truncated. For example, 41.9999 becomes 42, while longValue would give 41. Integer and
        // Long values pass through longValue.
        Number id = (Number) organizacion.get("id");
        organizacionOrigen.setValue(id instanceof Double || id instanceof Float
                ? Math.round(id.doubleValue()) : id.longValue());
        return organizacionOrigen;
    }

    /**
     * Usuario en sesión como opción: username como valor y el "nombre" de sus datos adicionales
     * como etiqueta.
     */
    public OptionString getUsuarioOrigen() {
        OptionString usuarioOrigen = new OptionString();
        usuarioOrigen.setActive(true);
        usuarioOrigen.setValue(getUserFromContext().getUsername());
        // The label comes from adicional's "nombre", not from the nombreCompleto field.
        usuarioOrigen.setLabel(getUserFromContext().getAdicional().get("nombre").toString());
        return usuarioOrigen;
    }
}
