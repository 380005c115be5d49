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

/**
 * <p> Clase que implementa la accion de enviar notificación al autorizador
 */
@Service
public class EnviarNotificacionAutorizadorActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO,DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto,DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    private EnviarNotificacionService enviarNotificacionService;
    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }


    /**
     * <p> Ejecuta la accion para armar el mensaje a enviar al autorizador
     * @param input DiligenciaDto entrada desde el evento
     * @param config dato de configuracion de la actividad
     * @param actionConfig datos de configuracion de la accion
     * @param values DTO de tipo {@link DefaultEmptyActionValuesDTO}
     * @return ActionMessageDTO
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        /*
        configuracion del mensaje
         */
        Message message = new Message();
        // Starts empty so that, when the security context fails, the message text begins with no
        // name instead of null.
        String nombreCompleto ="";
        try {
            UserSeagedSecurity userFromContext = this.getUserFromContext();
            // A null full name throws NullPointerException, which the SeagedException catch does
            // not handle, so the action aborts.
            nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
            message.setCreatedBy(userFromContext.getUsername());

        } catch (SeagedException e) {
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
        }
        String nombreDiligencia = input.getNombreDiligencia();
        // Assumes the expediente is present; a null expediente throws before any message is built.
        String nic = input.getExpediente().getFolioNic();
        String nuc =  input.getExpediente().getFolioNuc();
        // A unit with no user sends to the whole unit by its Long id; otherwise a destination user
        // is required, and a null user here throws NullPointerException.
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
                nombreDiligencia +""+this.getNicOrNuc(nic, nuc));
        // The URL follows the destination: a user with a value gets the user page, anything else
        // the unit page.
        message.setUrl((input.getUsuarioDestino()!=null && input.getUsuarioDestino().getValue()!=null) ? "/diligencia/usuario/page":"/diligencia/unidad/page");
        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al autorizador!");
        return response;
    }

    /**
     * <p> Metodo encargado de armar el texto con el NIC y el NUC del expediente
     * @param nic folio NIC del expediente
     * @param nuc folio NUC del expediente
     * @return String con los folios que no estan vacios
     **/
    private String getNicOrNuc(String nic, String nuc){
        // Always begins with ", con el" even when both folios are empty. Example: nic "A1", nuc
        // empty gives ", con el NIC: A1".
        String message = ", con el";
        if(!isEmpty(nic)){
            message += " NIC: " + nic;
        }
        if(!isEmpty(nuc)){
            message += " NUC: " + nuc;
        }
        return message;
    }
}
