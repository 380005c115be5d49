package com.drarenor.diligencias.enumerations;

/**
 * Each constant carries a string code that is exposed through getEventType and can differ from the
 * constant's name.
 */
public enum EventTypeEnum {

    /**
     * Entries without a Javadoc still follow the rule that the code string equals the constant
     * name; DILIGENCIA_ANADIDA is the only exception.
     */
    DERIVACION("DERIVACION"),
    /**
     * Evento cuando se ingresa un indiciado habiendo una nueva diligencia en el expediente
     */
    DILIGENCIA_ANADIDA("DILIGENCIA_ANANIDA"),
    /**
     * Evento respuesta de una diligencia tipo requerimiento
     */
    DILIGENCIA_RESPUESTA("DILIGENCIA_RESPUESTA"),
    ASIGNACION_SOLICITUD("ASIGNACION_SOLICITUD"),

    /**
     * Reasignacion de la solicitud al usuario ejecutor de la diligencia
     */

    REASIGNACION_SOLICITUD("REASIGNACION_SOLICITUD"),

    /**
     * Solicitud de colaboracion para la diligencia
     */
    SOLICITUD_COLABORACION("SOLICITUD_COLABORACION"),

    /**
     * Finaliza la solicitud
     */
    FINALIZAR_SOLICITUD("FINALIZAR_SOLICITUD"),

    /**
     * Herencia modificada
     */
    HERENCIA_MODIFICADA("HERENCIA_MODIFICADA"),
    /**
     * Cuando se rechaza una diligencia se envia una notificacion.
     */
    DILIGENCIA_RECHAZADA("DILIGENCIA_RECHAZADA"),
    /**
     * Cuando se envia una autorizacion.
     */
    SOLICITUD_AUTORIZACION("SOLICITUD_AUTORIZACION"),
    /**
     * Cuando se autoriza una diligencia.
     */
    DILIGENCIA_AUTORIZADA("DILIGENCIA_AUTORIZADA"),
    /**
     * Cuando se acepta una diligencia
     */
    DILIGENCIA_ACEPTADA("DILIGENCIA_ACEPTADA"),
    /**
     * Cuando se turna una promocion a otra unidad administrativa
     */
    DILIGENCIA_TURNADA("DILIGENCIA_TURNADA"),
    /**
     * Cuando se asocia una diligencia
     */
    DILIGENCIA_ASOCIADA("DILIGENCIA_ASOCIADA"),
    /**
     * Nueva solicitud
     */
    NUEVA_SOLICITUD("NUEVA_SOLICITUD"),
    /**
     * Nueva Diligencia al expediente
     */
    NUEVA_DILIGENCIA_EXPEDIENTE("NUEVA_DILIGENCIA_EXPEDIENTE"),

    /**
     * Devolucion de una diligencia
     */
    DEVOLUCION("DEVOLUCION"),

    /***
     * Deshabilitacion de usuario.
     */
    DISABLED_USER("DISABLED_USER"),
    /***
     * Acceso a expediente.
     */
    ACCESO_EXPEDIENTE("ACCESO_EXPEDIENTE"),
    /***
     * Contestación de solicitud.
     */
    INFORMACION_CUMPLIMENTADA("INFORMACION_CUMPLIMENTADA"),
    /***
     * Solicitud de Información.
     */
    SOLICITUD_DE_INFORMACION("SOLICITUD_DE_INFORMACION"),
    /***
     * Desglose de Diligencia.
     */
    DESGLOSE("DESGLOSE"),
    /***
     * Evento sin Accion solo Descripcion.
     */
    EVENTOS("EVENTOS"),
    /** Evento cuando una diligencia es enviada a plataforma*/
    DILIGENCIA_ENVIADA("DILIGENCIA_ENVIADA"),
    /** Evento cuando una solicitud/notificación es recibida de la plataforma*/
    DILIGENCIA_RECIBIDA("DILIGENCIA_RECIBIDA"),
    /** Evento cuando una solicitud es recibida de la plataforma*/
    DILIGENCIA_PLATAFORMA("DILIGENCIA_PLATAFORMA"),
    /** Evento para la generacion de formato*/
    GENERACION_FORMATO("GENERACION_FORMATO"),
    /** Evento general de trazabilidad*/
    TRAZABILIDAD("TRAZABILIDAD"),
    /** Evento para la descarga de un zip */
    GENERACION_CARPETA_ZIP("GENERACION_CARPETA_ZIP"),
    /***
     * Solicitud de Información Complementaria.
     */
    SOLICITUD_DE_INFORMACION_COMPLEMENTARIA("SOLICITUD_DE_INFORMACION_COMPLEMENTARIA"),
    /***
     * Solicitud Actualizada
     */
    SOLICITUD_ACTUALIZADA("SOLICITUD_ACTUALIZADA"),
    /***
     * Nueva Diligencia enviada a plataforma
     */
    NUEVA_DILIGENCIA("NUEVA_DILIGENCIA"),
    /***
     * Diligencia cancelada
     */
    DILIGENCIA_CANCELADA("DILIGENCIA_CANCELADA");

    /**
     * The field is not final and setEventType changes it on a JVM-wide singleton, so every later
     * reader of that constant sees the new code.
     */
    private String eventType;

    EventTypeEnum(String eventType) {
        this.eventType = eventType;
    }



    public String getEventType() {
        return eventType;
    }

    /**
     * Calling this changes the code for the whole application, not for a single event.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

}
