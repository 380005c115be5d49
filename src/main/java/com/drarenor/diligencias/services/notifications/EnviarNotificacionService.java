/*
 * Single-method contract for handing one notification Message off to be sent.
 */
package com.drarenor.diligencias.services.notifications;

import com.drarenor.diligencias.dtos.notifications.Message;

public interface EnviarNotificacionService {

    void enviaNotificacion(Message email);
}
