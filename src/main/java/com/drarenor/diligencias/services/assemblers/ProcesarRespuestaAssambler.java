package com.drarenor.diligencias.services.assemblers;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

/**
 * <p>Servicio base para el procesamiento de una diligenciaSolicitudDTO
 * a partir de una diligenciaSolicitudDTO</p>
 * @param <M> Tipo del mensaje
 * @param <D> Tipo de la diligencia
 */
public interface ProcesarRespuestaAssambler<M,D> extends CommonElementsService {

    /**
     * <p>Procesamiento de la respuesta de la diligenciaSolicitudDTO a
     * partir de la diligenciaSolicitudDTO relacionada.</p>
     * @param mensaje Objeto con la información principal.
     * @return La respuesta del procedimiento.
     * @throws GlobalException Mal funcionamiento en el servicio.
     */
    default M assembler(M mensaje) throws GlobalException {
        /* Obtención de la clase genérica D (diligencia base)*/
        D object =  convertToDTO(mensaje);
        /* Llenado de las relaciones obtenidas */
        object = exchange(mensaje, object);
        /* Procesamiento del mensaje */
        M resulM = procesar(object,mensaje);
        // Runs convertToDTO, exchange and procesar in that order; exchange receives whatever
        // convertToDTO returned, including null.
        return resulM;
    }

    /**
     * <p>Converción del mensaje en un primer objetodiligenciaSolicitudDTO-respuesta (tipo D)</p>
     * @param mensaje mensaje a convertir
     * @return objeto diligenciaSolicitudDTO
     * @throws GlobalException mal funcionamiento en el procesamiento
     */
    D convertToDTO(M mensaje) throws GlobalException;
    /**
     * <p>Procesamiento del primer objeto de respuesta (tipo D)
     * (diligenciaSolicitudDTO) junto con el parametrico del mensaje.</p>
     * @param diligenciaSolicitudDTO objeto obtenido como conversión del mensaje.
     * @param mensaje mensaje enviado por parte del canal entrante.
     * @return Mensaje de respuesta del procesamiento.
     * @throws GlobalException mal funcionamiento en el procesamiento
     */
    M procesar(D diligenciaSolicitudDTO, M mensaje) throws GlobalException;
    /**
     * <p>Procesamiento para llenado de datos relacionado principalmente
     * a una diligenciaSolicitudDTO padre.</p>
     * @param mensaje Objeto con la información principal (mensaje).
     * @param diligenciaSolicitudDTO Objeto a llenar con la información relacionada. (intercambio de información)
     * @return La respuesta del procedimiento.
     * @throws GlobalException Mal funcionamiento en el servicio.
     */
    D exchange(M mensaje, D diligenciaSolicitudDTO) throws GlobalException;

}
