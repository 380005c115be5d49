/*
 * Pairs each message rule with a numeric code, a message that may hold numbered placeholders such
 * as {0}, and a staticMessage without them. Two static lookups find a constant by code or by
 * message text. Both scan values() in declaration order and return null when nothing matches.
 */
package com.drarenor.diligencias.enumerations;

/**
 * Enum con las reglas de los mensajes
 *
 */
public enum MessageRuleEnum {

    /**
     * The first four rules put placeholders in message. Their staticMessage states the same rule
     * without them.
     */
    DILIGENCIA_ASOCIADA_TODAS_REQUERIDAS(991,"Se requiere asociar la actuación {0}.","Se requiere asociar una actuación."),

    DILIGENCIA_ASOCIADA_REQUERIDA( 992,"Se necesita asociar la actuación requerida {0}.","Se requiere asociar una actuación requerida."),

    DILIGENCIA_ASOCIADA_CARDINALIDAD_TIPO(993,"Se requiere asociar al menos {1} actuación de {0}.","Se requiere asociar al menos una actuación de cada tipo."),

    DILIGENCIA_ASOCIADA_CARDINALIDAD_GENERAL(994,"Se requiere asociar al menos {0} actuación.","Se requiere asociar al menos una actuación."),

    /**
     * These messages start with a space, so findByMessage only matches input that keeps it.
     */
    VEHICULO_ROBADO_REGISTRO(98, " El vehículo ya está registrado en Plataforma México.", " El vehículo ya está registrado en Plataforma México."),

    VEHICULO_ROBADO_ACTUALIZACION(97, " El vehículo no se permite actualizar.", " El vehículo no se permite actualizar."),

    VEHICULO_RECUPERADO(96, " El vehículo ya está registrado en Plataforma México.", " El vehículo no está registrado como Robado en Plataforma México."),

    VEHICULO_ENTREGADO(95, " El vehículo ya está registrado en Plataforma México.", " El vehículo no está registrado como Recuperado en Plataforma México."),

    DILIGENCIA_AUDIENCIA_INICIAL(300, "La actuación no se puede enviar.", "La actuación no cumple con los datos minimos."),

    DILIGENCIA_PROMOCION(301, "La actuación no se puede enviar.", "La actuación no cumple con los datos minimos."),

    DILIGENCIA_DATOS_BIOMETRICOS(302, "La actuación no se puede enviar.", "Los siguientes documentos adjuntos no cuentan con CIB registrados: "),

    DILIGENCIA_RESULTADO_AUDIENCIA(303, "La actuación no se puede finalizar.", "Se requiere asociar al menos una de las siguientes actuaciones: ")
    ;


    /**
     * Codes are distinct across all constants, so findByCode matches at most one.
     */
    final int code;
    final String message;
    final String staticMessage;

    MessageRuleEnum(int code, String message, String staticMessage) {
        this.code = code;
        this.message = message;
        this.staticMessage = staticMessage;
    }


    /**
     * A linear scan with ==. An unknown code such as 0 returns null, so callers must check the
     * result.
     */
    public static MessageRuleEnum findByCode(int code ){

        for(MessageRuleEnum t : MessageRuleEnum.values()) {
                if(t.code == code) {
                    return t;
            }
        }
        return null;
    }
    /**
     * A null message returns null at once. Otherwise the text is compared, ignoring case, against
     * message only, never against staticMessage.
     */
    public static MessageRuleEnum findByMessage(String message){
        if(message!=null) {
            for (MessageRuleEnum t : MessageRuleEnum.values()) {
                // Several constants share a message, so the first one declared wins. For example,
                // "La actuación no se puede enviar." returns DILIGENCIA_AUDIENCIA_INICIAL and
                // never DILIGENCIA_PROMOCION.
                if (t.message.equalsIgnoreCase(message)) {
                    return t;
                }
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStaticMessage() {
        return staticMessage;
    }
}
