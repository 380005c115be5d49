/*
 * Builds and sends an authorization-request notification for a diligencia, addressed either to a
 * whole destination unit or to one destination user. The run method reads the current user from
 * the security context for the author name and createdBy. It then picks the recipient from the
 * input's destination fields and fills in the event type, text and link. Finally it hands the
 * message to EnviarNotificacionService and returns an ActionMessageDTO that wraps the input. The
 * text carries only the author and the diligencia name, with no case folio.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionAutorizadorExternaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO,DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto,DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    private EnviarNotificacionService enviarNotificacionService;
    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        /*
        configuracion del mensaje
         */
        Message message = new Message();
        // Stays empty if the security context lookup throws SeagedException; the text then starts
        // with the bare phrase and createdBy is left unset.
        String nombreCompleto ="";
        try {
            UserSeagedSecurity userFromContext = this.getUserFromContext();
            // requireNonNull throws NullPointerException, not SeagedException, so a user without a
            // full name is not caught here and aborts run.
            nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
            message.setCreatedBy(userFromContext.getUsername());

        } catch (SeagedException e) {
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
        }
        String nombreDiligencia = input.getNombreDiligencia();
        // The unit broadcast is used only when a unit is set and no user is; every other case,
        // including both being null, takes the personal branch and reads usuarioDestino.
        if(input.getUnidadDestino() != null && input.getUsuarioDestino() == null){
            //notificacion para todos los usuarios de una unidad
            message.setPersonal(false);
            message.setIdOrgLogica((Long)input.getUnidadDestino().getValue());
        }
        else{
            message.setPersonal(true);
            message.setReceiver((String)input.getUsuarioDestino().getValue());
        }
        message.setEventType(EventTypeEnum.SOLICITUD_AUTORIZACION.getEventType());
        message.setMessage(nombreCompleto +" realizó la solicitud de autorización de la actuación: "+
                nombreDiligencia);
        // Links to the user page only when usuarioDestino exists and has a non-null value;
        // otherwise it links to the unit page.
        message.setUrl((input.getUsuarioDestino()!=null && input.getUsuarioDestino().getValue()!=null) ? "/diligencia/usuario/page":"/diligencia/unidad/page");
        enviarNotificacionService.enviaNotificacion(message);
        // Reports code "200" once enviaNotificacion returns, echoing the unchanged input as
        // respuesta.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al autorizador!");
        return response;

    }
}
