package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Oficial secretario que registró la diligencia en nombre del titular del expediente.
 */
@Data
public class OficialSecretario {
    private String nombreCompleto;
    private String usuario;
    /**
     * This is a Boolean, so it may be null as well as true or false.
     */
    private Boolean activo;
}
