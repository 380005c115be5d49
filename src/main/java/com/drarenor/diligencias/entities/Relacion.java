package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Relación entre los elementos de una diligencia (Diligencia.relaciones); ningún código lee sus campos.
 */
@Data
public class Relacion {
}
