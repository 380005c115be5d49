package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Petición al servicio de contenido para mover los documentos de una diligencia a la carpeta de otro
 * expediente.
 */
@Data
public class MoverDiligenciaExpedienteDTO implements Serializable {
    /**
     * Not a BaseActivoDTO: only these three strings travel, and any may be null.
     */
    private String folioNegocio;
    private String relativePathOrigen;
    private String relativePathDestino;
}
