package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Renglón de un formulario de metadatos (MetadataForm.rows); ningún código lee sus campos.
 */
@Data
public class Row {
}
