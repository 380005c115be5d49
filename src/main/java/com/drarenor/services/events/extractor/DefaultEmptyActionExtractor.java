package com.drarenor.services.events.extractor;

import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionValuesDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

/**
 * Extractor de las acciones que no declaran uno propio: entrega un DefaultEmptyActionValuesDTO.
 */
public class DefaultEmptyActionExtractor<V extends ActionValuesDTO, I, C> extends ActionExtractorBase<V, I, C> {

    @Override
    @SuppressWarnings("unchecked")
    public V extractActionValues(I input, C config, ActionConfig actionConfig) {
        // This returns a new instance on every call and never returns null. The cast holds only
        // when V is DefaultEmptyActionValuesDTO.
        return (V) new DefaultEmptyActionValuesDTO();
    }
}
