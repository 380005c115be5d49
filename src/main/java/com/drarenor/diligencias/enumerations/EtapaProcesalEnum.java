/*
 * Lists the four procedural stages as constants in declaration order.
 */
package com.drarenor.diligencias.enumerations;

public enum  EtapaProcesalEnum {

    AUDIENCIA_INICIAL,
    INVESTIGACION_COMPLEMENTARIA,
    INTERMEDIA,
    JUICIO_ORAL

}
