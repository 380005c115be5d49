/*
 * Sends notifications to seaged-notificaciones-service with one POST. The caller wraps the
 * notification in a Request and gets the saved notification back inside a Response.
 */
package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.notifications.NotificacionDTO;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "seaged-notificaciones-service")
public interface NotificacionesFeingService {
    @PostMapping("/notificacion")
    ResponseEntity<Response<NotificacionDTO>> saveNotificacion(@RequestBody Request<NotificacionDTO> requestDTO);
}
