/*
 * Turns a notification Message into a NotificacionDTO and into a Request that wraps one, as the
 * Spring component behind NotificacionMapperService. fromMessage copies the audit and notification
 * fields, converts the detail through the interface's default map method, and starts receivers as
 * an empty list. toRequest only creates the Request and fills its data from fromMessage.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.dtos.notifications.NotificacionDTO;
import com.drarenor.models.Request;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

@Component
public class NotificacionMapperServiceImpl implements NotificacionMapperService {

    @Override
    public NotificacionDTO fromMessage(Message message) {
        // A null message yields null, and toRequest makes the same check before calling this
        // method.
        if ( message == null ) {
            return null;
        }

        NotificacionDTO notificacionDTO = new NotificacionDTO();

        notificacionDTO.setCreated( message.getCreated() );
        notificacionDTO.setUpdated( message.getUpdated() );
        notificacionDTO.setCreatedBy( message.getCreatedBy() );
        notificacionDTO.setUpdatedBy( message.getUpdatedBy() );
        notificacionDTO.setActivo( message.getActivo() );
        notificacionDTO.setMessage( message.getMessage() );
        notificacionDTO.setEventType( message.getEventType() );
        notificacionDTO.setUrl( message.getUrl() );
        notificacionDTO.setPersonal( message.getPersonal() );
        notificacionDTO.setIdOrgLogica( message.getIdOrgLogica() );
        // The detail goes through map, so the DTO holds a Map<String, Object> built by the shared
        // ObjectMapper, whatever the detail's own type.
        notificacionDTO.setDetail( map( message.getDetail() ) );

        // Receivers always start empty here, whatever the message held, so any recipients must be
        // added after mapping.
        notificacionDTO.setReceivers( new ArrayList<String>() );

        return notificacionDTO;
    }

    @Override
    public Request<NotificacionDTO> toRequest(Message message) {
        if ( message == null ) {
            return null;
        }

        // Only data is set, and the Request id is left as a new Request has it.
        Request<NotificacionDTO> request = new Request<NotificacionDTO>();

        request.setData( fromMessage( message ) );

        return request;
    }
}
