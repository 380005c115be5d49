/*
 * Turns a Message into a notification request and posts it through the notification Feign client.
 * The mapper builds the request first. Its receiver list is then either extended with the
 * message's own receiver, or replaced by the option values the auth Feign client returns for the
 * message's logical organization. A request is saved only if it has at least one receiver, and any
 * failure on the way ends up in the log rather than reaching the caller.
 */
package com.drarenor.diligencias.services.notifications.Impl;

import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.dtos.notifications.NotificacionDTO;
import com.drarenor.diligencias.mappers.NotificacionMapperService;
import com.drarenor.diligencias.services.feign.CreateUsuarioAuthFeignService;
import com.drarenor.diligencias.services.feign.NotificacionesFeingService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.models.Option;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionServiceImpl implements EnviarNotificacionService {

    Logger logger = LoggerFactory.getLogger(EnviarNotificacionServiceImpl.class);
    private NotificacionMapperService notificacionMapperService;
    private NotificacionesFeingService notificacionesFeingService;
    private CreateUsuarioAuthFeignService createUsuarioSeguridadFeignService;

    @Autowired
    public void setNotificacionMapperService(NotificacionMapperService notificacionMapperService) {
        this.notificacionMapperService = notificacionMapperService;
    }

    @Autowired
    public void setNotificacionesFeingService(NotificacionesFeingService notificacionesFeingService) {
        this.notificacionesFeingService = notificacionesFeingService;
    }

    @Autowired
    public void setCreateUsuarioSeguridadFeignService(CreateUsuarioAuthFeignService createUsuarioSeguridadFeignService) {
        this.createUsuarioSeguridadFeignService = createUsuarioSeguridadFeignService;
    }


    @Override
    public void enviaNotificacion(Message mensaje) {
        try {
            Request<NotificacionDTO> notificacionDTO = notificacionMapperService.toRequest(mensaje);
            if(mensaje.getPersonal()){
                // A personal message appends to the list the mapper already set, so that list must
                // exist and accept additions.
                notificacionDTO.getData().getReceivers().add(mensaje.getReceiver());
            }else {
                ResponseEntity<Response<List<Option<String>>>> response = createUsuarioSeguridadFeignService.optionsGetPerfilOrganizacionNotificaciones(mensaje.getIdOrgLogica());
                // An empty response body makes requireNonNull throw, which lands in the catch
                // below, so nothing is sent.
                List<String> receivers = Objects.requireNonNull(response.getBody()).getData().stream().map(Option::getValue).collect(Collectors.toList());
                notificacionDTO.getData().setReceivers(receivers);
            }
            // E.g. an organization whose lookup returns zero options leaves the list empty, and no
            // save call is made.
            if (!notificacionDTO.getData().getReceivers().isEmpty()) {
                notificacionesFeingService.saveNotificacion(notificacionDTO);
            }
        } catch (Exception e) {
            this.logger.error("Error al enviar la notificación: ", e);
        }
    }
}
