package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Evento del calendario (seaged-calendario) ligado a una diligencia; idDiligenciaAux liga la diligencia de
 * respuesta al evento.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EventoDTO extends BaseActivoDTO {
    private String id;
    private String titulo;
    private String descripcion;
    /**
     * fechaInicio and fechaFin are mutable Date instances shared through the accessors, and
     * nothing here checks that fechaFin follows fechaInicio.
     */
    private Date fechaInicio;
    private Date fechaFin;
    private String tipoEvento;
    private Long idExpediente;
    private String idDiligencia;
    private String idDiligenciaAux;
    private String url;
    private String customMessage;
}
