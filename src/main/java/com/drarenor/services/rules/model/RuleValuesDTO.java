package com.drarenor.services.rules.model;

import java.io.Serializable;

/**
 * Base de los valores que un extractor entrega a su restricción.
 */
public class RuleValuesDTO implements Serializable {
    /**
     * Subclasses add the fields; a fixed serialVersionUID keeps serialized forms compatible while
     * they change.
     */
    private static final long serialVersionUID = 1L;
}
