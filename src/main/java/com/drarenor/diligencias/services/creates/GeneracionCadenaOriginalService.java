/*
 * Declares one generation step that takes a GeneracionCadenaOriginalDTO and returns one of the
 * same type, or throws GlobalException.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.GeneracionCadenaOriginalDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

public interface GeneracionCadenaOriginalService extends CommonElementsService {
    GeneracionCadenaOriginalDTO generacion(GeneracionCadenaOriginalDTO generacionCadenaOriginalDTO) throws GlobalException;
}
