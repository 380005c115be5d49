package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Documento de una diligencia (Diligencia.documentos); ningún código lee sus campos.
 */
@Data
public class Documento {
}
