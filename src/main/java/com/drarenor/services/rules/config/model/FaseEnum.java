package com.drarenor.services.rules.config.model;

/**
 * Fases del ciclo de vida de una diligencia en las que se ejecutan reglas y eventos.
 */
public enum FaseEnum {
    /**
     * Actions match their phase with ==, so each configured phase must be exactly one of these
     * constants.
     */
    CREAR,
    ACTUALIZAR,
    ENVIAR,
    SOLICITAR,
    AUTORIZAR,
    FINALIZAR,
    CANCELAR,
    RESPONDER,
    ACEPTAR,
    RECHAZAR,
    CLONAR,
    SOLICITAR_INFORMACION,
    CUMPLIMENTAR_INFORMACION,
    FINALIZAR_ENVIAR,
    TURNAR,
    ASIGNAR,
    RECHAZAR_AUTORIZACION,
    RESPONSE_IO,
    ACUSE_RECIBO_IO
}
