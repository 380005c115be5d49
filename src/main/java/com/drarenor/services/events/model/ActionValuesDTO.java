package com.drarenor.services.events.model;

/**
 * Base de los valores que un extractor entrega a su acción.
 */
public class ActionValuesDTO {
}
