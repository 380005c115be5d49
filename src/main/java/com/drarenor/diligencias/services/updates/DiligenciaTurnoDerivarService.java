/*
 * Extends CommonElementsService instead of the Mongo update contract, unlike its neighbours;
 * atender and derivar each take a DiligenciaDto and a task string.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

public interface DiligenciaTurnoDerivarService extends CommonElementsService {
    void atender(DiligenciaDto diligenciaDto, String task) throws GlobalException;
    void derivar(DiligenciaDto diligenciaDto, String task) throws GlobalException;
}
