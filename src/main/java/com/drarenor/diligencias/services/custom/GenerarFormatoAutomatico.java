package com.drarenor.diligencias.services.custom;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.formatos.ReceptorAutomaticoDTO;
import com.drarenor.exceptions.GlobalException;

/**
 * Servicio que genera un formato automatico a partir de una diligencia
 */
public interface GenerarFormatoAutomatico {

    /**
     * Generates the automatic format directly from a diligencia.
     */
    void generarFormatoAutomatico(DiligenciaDto diligenciaDto) throws GlobalException;

    /**
     * Generates the automatic format from a receptor description instead of a diligencia.
     */
    void generarFormatoAutomatico(ReceptorAutomaticoDTO receptorAutomaticoDTO) throws GlobalException;

}
