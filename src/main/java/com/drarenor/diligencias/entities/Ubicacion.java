package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Ubicación de un expediente electrónico: uuid del contenido e idNegocio (folio de la diligencia).
 */
@Data
public class Ubicacion {
    /**
     * Equality and hashCode use both uuid and idNegocio.
     */
    private String uuid;
    private String idNegocio;
}
