package com.drarenor.services.rules.config.model;

/**
 * Cardinalidad configurada para las reglas de diligencias asociadas.
 * ONE: se requiere al menos una; MANY: sin mínimo obligatorio.
 */
public enum CardinalidadEnum {
    ONE,
    MANY
}
