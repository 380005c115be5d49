package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Determinación registrada en el servicio de expedientes para una diligencia.
 */
@Getter
@Setter
public class DeterminacionDTO extends BaseActivoDTO {
    private Long id;
    /**
     * The file is referenced by a Long id and the diligence by a String id.
     */
    private Long idExpediente;
    private String idDiligencia;
    private String tipoDeterminacion;
}
