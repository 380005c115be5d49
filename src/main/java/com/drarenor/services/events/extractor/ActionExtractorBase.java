/*
 * Abstract base for action extractors that joins the extractor contract with CommonElementsService
 * and leaves extraction to subclasses.
 */
package com.drarenor.services.events.extractor;

import com.drarenor.services.CommonElementsService;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionValuesDTO;

/**
 * Base de los extractores de acciones.
 */
public abstract class ActionExtractorBase<V extends ActionValuesDTO, I, C>
        implements ActionExtractor<V, I, C>, CommonElementsService {

    /**
     * Declared abstract again, so each concrete extractor must supply its own extraction.
     */
    @Override
    public abstract V extractActionValues(I input, C config, ActionConfig actionConfig);
}
