/*
 * Builds the notification Message for a newly registered diligencia. toMessageNotificacion sets
 * audit users from the diligencia, sets the receiver from the current titular of the expediente,
 * and fills the detail through createDetail. It then adds a fixed event type, personal flag,
 * timestamps, a Spanish text naming the creator, unit, actuación and folio, and a link to the
 * expediente. Private extract helpers walk nested getters and return null at the first missing
 * link, so absent folios or titular do not stop the detail or the receiver from being built.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class NotificacionDiligenciaMapperServiceImpl implements NotificacionDiligenciaMapperService {

    @Override
    public BaseDetalle createDetail(DiligenciaDto diligenciaDto) {
        // A null diligencia gives a null detail, which toMessageNotificacion then stores as the
        // message's detail.
        if ( diligenciaDto == null ) {
            return null;
        }

        BaseDetalle baseDetalle = new BaseDetalle();

        baseDetalle.setNombreCompletoEmisor( diligenciaDto.getNombreCompletoCreacion() );
        // The helpers return null when the diligencia has no expediente, so the detail can still
        // carry the creator's name without folios.
        baseDetalle.setNic( extractFolioNic( diligenciaDto ) );
        baseDetalle.setNuc( extractFolioNuc( diligenciaDto ) );

        return baseDetalle;
    }

    @Override
    public Message<BaseDetalle> toMessageNotificacion(DiligenciaDto diligenciaDto, ExpedienteDTO expedienteDTO) {
        // Null is returned only when both arguments are null. If just one is null, a message is
        // still built.
        if ( diligenciaDto == null && expedienteDTO == null) {
            return null;
        }

        Message<BaseDetalle> message = new Message<BaseDetalle>();

        // The creator is written into both createdBy and updatedBy, the same rule the interface
        // declares.
        if (diligenciaDto != null) {
            message.setCreatedBy( diligenciaDto.getCreatedBy() );
            message.setUpdatedBy( diligenciaDto.getCreatedBy() );
        }

        if (expedienteDTO != null){
            // The receiver is the username of the expediente's current titular, or null if there
            // is no titular or no username.
            message.setReceiver (extractUserNameTitular ( expedienteDTO));
        }

        message.setDetail( createDetail( diligenciaDto ) );
        message.setEventType( EventTypeEnum.NUEVA_DILIGENCIA_EXPEDIENTE.getEventType() );
        message.setPersonal( true );
        // created and updated each get their own new Date(), taken a moment apart, so they can
        // differ by a few milliseconds.
        message.setCreated( new Date() );
        // The folio shown is folioNuc when it is not null and folioNic otherwise. For example, NUC
        // null and NIC "N-7" end the text with "en el expediente N-7".
        message.setMessage( diligenciaDto.getNombreCompletoCreacion() + " de la unidad " + diligenciaDto.getUnidadOrigen().getLabel() + " registró la actuación "
                        + diligenciaDto.getNombreDiligencia() +" en el expediente "
                        + (diligenciaDto.getExpediente().getFolioNuc() != null ? diligenciaDto.getExpediente().getFolioNuc() : diligenciaDto.getExpediente().getFolioNic()));
        message.setUpdated( new Date() );
        // The link is relative. An expediente id of "abc" gives "mis-expedientes/abc".
        message.setUrl( "mis-expedientes/" +  expedienteDTO.getId());

        return message;
    }

    /**
     * Walks diligencia, then expediente, then folioNic, returning null at the first missing link.
     */
    private String extractFolioNic(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }
        ExpedienteDTO expediente = diligenciaDto.getExpediente();
        if ( expediente == null ) {
            return null;
        }
        String folioNic = expediente.getFolioNic();
        if ( folioNic == null ) {
            return null;
        }
        return folioNic;
    }

    /**
     * Same walk as extractFolioNic, but ends at folioNuc.
     */
    private String extractFolioNuc(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }
        ExpedienteDTO expediente = diligenciaDto.getExpediente();
        if ( expediente == null ) {
            return null;
        }
        String folioNuc = expediente.getFolioNuc();
        if ( folioNuc == null ) {
            return null;
        }
        return folioNuc;
    }

    /**
     * Walks expediente, then titularActual, then userNameTitular, with null at any missing step.
     */
    private String extractUserNameTitular(ExpedienteDTO expedienteDTO) {
        if ( expedienteDTO == null ) {
            return null;
        }
        TitularExpedienteDTO titularActual = expedienteDTO.getTitularActual();
        if ( titularActual == null ) {
            return null;
        }
        String userNameTitular = titularActual.getUserNameTitular();
        if ( userNameTitular == null ) {
            return null;
        }
        return userNameTitular;
    }
}
