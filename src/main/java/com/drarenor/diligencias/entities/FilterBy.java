package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Filtro de la sección configurada (SeccionConfig.filterBy); ningún código lee sus campos, se guarda y
 * se devuelve tal como llega.
 */
@Data
public class FilterBy {
}
