package com.drarenor.diligencias.entities;

import java.util.LinkedHashMap;

/**
 * Renglón de un formulario de metadatos (MetadataForm.rows): guarda tal cual los campos que manda
 * quien arma el formulario; ningún código lee sus campos.
 */
public class Row extends LinkedHashMap<String, Object> {
}
