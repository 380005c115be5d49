package com.drarenor.diligencias.dtos.notifications;

import com.drarenor.models.dtos.BaseActivoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Notificación saliente. Si personal es true va al usuario receiver; si no, a los usuarios con perfil de
 * notificaciones de la organización lógica idOrgLogica. detail lleva los datos propios del evento.
 *
 * @param <T> tipo del detalle
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Message<T> extends BaseActivoDTO {
    private String message;
    private String eventType;
    private String url;
    /**
     * Boxed Boolean: null is possible and neither true nor false, so unboxing it in a condition
     * throws.
     */
    private Boolean personal;
    private String receiver;
    private Long idOrgLogica;
    private T detail;
}
