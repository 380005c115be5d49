package com.drarenor.services.events.extractor;

import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionValuesDTO;

/**
 * Extrae de la entrada los valores que necesita una acción.
 * @param <V> valores extraídos
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración (p. ej. DiligenciaConfigDTO)
 */
public interface ActionExtractor<V extends ActionValuesDTO, I, C> {

    /**
     * ActionConstraintBase calls this once per execution and passes the result unchanged to run.
     */
    V extractActionValues(I input, C config, ActionConfig actionConfig);
}
