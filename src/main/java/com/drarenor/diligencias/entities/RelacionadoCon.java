package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Elemento con el que se relaciona un expediente electrónico, por su idNegocio.
 */
@Data
public class RelacionadoCon {
    private String idNegocio;
}
