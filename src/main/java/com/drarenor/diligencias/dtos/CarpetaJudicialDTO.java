/*
 * Data carrier extending BaseActivoDTO; Lombok supplies a getter and setter for each field.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CarpetaJudicialDTO extends BaseActivoDTO {

    private Long id;
    private Long idExpediente;
    /**
     * The diligencia id is a String, while the other ids here are Long.
     */
    private String idDiligencia;
    private String numeroCarpetaJudicial;
    private String idAcuse;
    private String motivoRegistro;
    private String unidadControl;
}
