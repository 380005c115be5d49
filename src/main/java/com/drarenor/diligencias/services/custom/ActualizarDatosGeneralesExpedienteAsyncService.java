package com.drarenor.diligencias.services.custom;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;

/**
 * Servicio que actualiza los datos generales del expediente a partir de la diligencia
 */
public interface ActualizarDatosGeneralesExpedienteAsyncService {
    /**
     * Updates the expediente's general data from the diligencia, using the given configuration.
     */
    void actualizaExpediente(DiligenciaDto diligenciaDto, DiligenciaConfigDTO diligenciaConfigDTO);
}
