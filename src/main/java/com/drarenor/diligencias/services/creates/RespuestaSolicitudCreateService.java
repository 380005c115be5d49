/*
 * Declares one handler that takes a MensajeIoDTO request and returns a MensajeIoDTO, or throws
 * GlobalException.
 */
package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.exceptions.GlobalException;

public interface RespuestaSolicitudCreateService {

  MensajeIoDTO procesarRespuesta(MensajeIoDTO peticion) throws GlobalException;

}
