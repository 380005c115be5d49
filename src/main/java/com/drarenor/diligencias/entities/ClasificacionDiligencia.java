package com.drarenor.diligencias.entities;

import lombok.Data;

/**
 * Clasificación de una diligencia (tipo, subtipo y sigla); va embebida en Diligencia y DiligenciaConfig.
 */
@Data
public class ClasificacionDiligencia {
    /**
     * All three parts are free strings; nothing here checks that they agree.
     */
    private String tipo;
    private String subTipo;
    private String sigla;
}
