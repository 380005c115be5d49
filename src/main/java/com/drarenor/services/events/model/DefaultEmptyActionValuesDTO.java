package com.drarenor.services.events.model;

/**
 * Valores vacíos, para las acciones que trabajan solo con la entrada y la configuración.
 */
public class DefaultEmptyActionValuesDTO extends ActionValuesDTO {
}
