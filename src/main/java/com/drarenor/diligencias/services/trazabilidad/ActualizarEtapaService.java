/*
 * Declares enviar, which sends a DiligenciaDto together with an etapa id string.
 */
package com.drarenor.diligencias.services.trazabilidad;

import com.drarenor.diligencias.dtos.DiligenciaDto;

public interface ActualizarEtapaService {
    void enviar(DiligenciaDto diligenciaDto, String idEtapa);
}
