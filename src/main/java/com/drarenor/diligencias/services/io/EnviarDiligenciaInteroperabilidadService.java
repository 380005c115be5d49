/*
 * Declares how diligencias are sent to interoperability, one at a time or as a list that also
 * takes a dispatcher and a send id; each call returns a MensajeIoDTO.
 */
package com.drarenor.diligencias.services.io;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.exceptions.GlobalException;

import java.util.List;

public interface EnviarDiligenciaInteroperabilidadService {

    public MensajeIoDTO enviarDiligencia( DiligenciaDto diligenciaDto ) throws GlobalException;

    public MensajeIoDTO enviarDiligenciaList( List<DiligenciaDto> diligenciaDtoList, String dispatcher, String idDiligenciaEnvio ) throws GlobalException;

}
