package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Clasificación de una diligencia: tipo, subtipo y sigla (espejo de la entidad ClasificacionDiligencia).
 */
@Data
public class ClasificacionDiligenciaDTO implements Serializable {
    private String tipo;
    private String subTipo;
    private String sigla;
}
