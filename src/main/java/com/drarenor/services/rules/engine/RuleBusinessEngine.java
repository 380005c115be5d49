package com.drarenor.services.rules.engine;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.FaseEnum;

/**
 * Motor de reglas de negocio.
 * @param <I> entrada (p. ej. DiligenciaDto)
 * @param <C> configuración que lista las reglas (p. ej. DiligenciaConfigDTO)
 */
public interface RuleBusinessEngine<I, C> {

    /**
     * Ejecuta las restricciones que la configuración lista para la fase.
     * @throws GlobalException si alguna restricción reporta error; lleva los mensajes
     *         en un ResponseRuleConstraintDTO como data
     */
    void executeRules(I input, C config, FaseEnum fase) throws GlobalException;
}
