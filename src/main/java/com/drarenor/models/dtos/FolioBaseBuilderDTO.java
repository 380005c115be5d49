package com.drarenor.models.dtos;

import java.util.Date;
import java.util.HashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Datos para construir un folio: tipo y discriminador del consecutivo (periodo), dueño (idNegocio),
 * máscara con sus datos, y el resultado (consecutivo y folio). También es el DTO de los consecutivos
 * pendientes (discriminadorConsecutivo se guarda como periodo).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class FolioBaseBuilderDTO extends BaseDTO {
    private String id;
    private String tipo;
    private String discriminadorConsecutivo;
    private String idNegocio;
    private String mascara;
    private HashMap<String, Object> datos;
    private Long consecutivo;
    private String folio;
    /**
     * These redeclare BaseDTO's audit fields and hide them. The Lombok accessors and equals here
     * use these copies, not BaseDTO's.
     */
    private Date created;
    private Date updated;
    private String createdBy;
    private String updatedBy;
}
