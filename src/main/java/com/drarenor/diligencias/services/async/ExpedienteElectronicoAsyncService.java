/*
 * Contract for creating an electronic-file record from an internal or external diligencia, and for
 * updating one from an internal diligencia; the implementation runs each call asynchronously.
 */
package com.drarenor.diligencias.services.async;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.exceptions.GlobalException;

public interface ExpedienteElectronicoAsyncService {
    void save (DiligenciaDto diligenciaDto) throws GlobalException;

    void saveExterna (DiligenciaExternaDTO diligenciaExternaDTO) throws GlobalException;

    void update (DiligenciaDto diligenciaDto) throws  GlobalException;
}
