package com.drarenor.controllers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Elementos comunes de los controladores.
 */
public interface CommonElementsController {

    /**
     * Logger de la clase que implementa la interfaz.
     */
    default Logger getLogger() {
        // Resolved from the runtime class, so log entries carry the implementing class's name.
        return LoggerFactory.getLogger(this.getClass());
    }
}
