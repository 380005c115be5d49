/*
 * Plain carrier of diligencia detail fields with Lombok accessors; it extends nothing.
 */
package com.drarenor.diligencias.dtos;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DetalleDiligencia {

    private String nombreDiligencia;
    private String idDiligenciaConfig;
    /**
     * From these capitalized names Lombok generates getNuc/setNuc and getNic/setNic.
     */
    private String Nuc;
    private String Nic;
    private String tipo;
    private String nombreCompletoCreacion;
    private String nombreCompletoCreacionOficial;
    private Long idExpediente;
    private String titularExpediente;
    private String titularExterna;
    private Long idTurno;
    private String folio;
    /**
     * These ids are Strings, while idExpediente and idTurno are Long.
     */
    private String idDiligenciaPadre;
    private String idTareaRespondida;

}
