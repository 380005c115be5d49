package com.drarenor.services.rules.config.model;

import java.util.List;

import lombok.Data;

/**
 * Reglas de negocio de una configuración (se guarda en DiligenciaConfig.rules).
 */
@Data
public class RulesConfig {
    /** Restricciones a ejecutar, cada una en su fase. */
    private List<ConstraintConfig> constraints;
}
