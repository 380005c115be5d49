package com.drarenor.services.business;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

/**
 * Pasos del flujo de negocio de un documento: cada implementación corre las reglas y eventos de su
 * configuración en cada paso y devuelve el DTO resultante.
 *
 * @param <D> DTO que recibe y devuelve cada paso
 * @param <E> documento que se guarda
 */
public interface BaseBusinessService<D, E> extends CommonElementsService {

    /**
     * Every step takes and returns D. E, the stored document, appears in no signature here, so
     * each implementation maps between D and E itself.
     */
    D crear(D input) throws GlobalException;

    D guardar(D input) throws GlobalException;

    D enviar(D input) throws GlobalException;

    D solicitar(D input) throws GlobalException;

    D autorizar(D input) throws GlobalException;

    D finalizar(D input) throws GlobalException;

    D cancelar(D input) throws GlobalException;

    D responder(D input) throws GlobalException;

    D aceptar(D input) throws GlobalException;

    D rechazar(D input) throws GlobalException;

    D clonar(D input) throws GlobalException;

    D solicitarInformacion(D input) throws GlobalException;

    D cumplimentarInformacion(D input) throws GlobalException;

    D finalizarAndEnviar(D input) throws GlobalException;

    D turnar(D input) throws GlobalException;

    D asignar(D input) throws GlobalException;

    D rechazarAutorizacion(D input) throws GlobalException;
}
