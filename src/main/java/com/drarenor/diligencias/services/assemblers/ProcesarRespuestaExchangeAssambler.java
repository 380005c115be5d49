package com.drarenor.diligencias.services.assemblers;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.exceptions.GlobalException;

/**
 * <p>
 *     Servicio base para el procesamiento de una diligenciaDTO relaciondo
 *     con el mensaje recibo por parte del canal entrante.
 * </p>
 *
 * @param <M> Tipo del mensaje
 * @param <D> Tipo de la diligenciaDTO
 */
public interface ProcesarRespuestaExchangeAssambler<M extends MensajeIoDTO, D extends DiligenciaDto>
        extends ProcesarRespuestaAssambler<M, D> {

    /**
     * Attaches the incoming message to the DTO so later steps can read it; a null DTO from
     * convertToDTO throws here.
     */
    @Override
    default DiligenciaDto exchange(MensajeIoDTO mensaje, DiligenciaDto diligenciaDTO) throws GlobalException{
        diligenciaDTO.setMensajeIoDTO(mensaje);
        return diligenciaDTO;
    }

}
