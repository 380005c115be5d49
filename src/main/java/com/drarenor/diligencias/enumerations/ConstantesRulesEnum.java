/*
 * Maps DILIGENCIAS_ASOCIADAS to its key string.
 */
package com.drarenor.diligencias.enumerations;

public enum ConstantesRulesEnum {
    DILIGENCIAS_ASOCIADAS("diligenciasAsociadas");

    /**
     * Final and without a setter, so the key never changes.
     */
    final String keyParameter;

    ConstantesRulesEnum(String keyParameter) {
        this.keyParameter = keyParameter;
    }

    public String getKeyParameter() {
        return keyParameter;
    }
}
