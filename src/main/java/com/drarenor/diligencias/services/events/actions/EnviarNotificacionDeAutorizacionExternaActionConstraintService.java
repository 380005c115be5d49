/*
 * Sends a personal DILIGENCIA_AUTORIZADA notification saying the current user accepted the
 * authorization of the actuación, but only when the config names an authorizer organization type.
 * The receiver is whoever created the task's CREADA state, not the user assigned to it. The text
 * carries only the diligencia name, with no NIC or NUC. run reads the acting user from the
 * security context, loads the task if the input lacks one, builds the message and URL, and passes
 * them to EnviarNotificacionService. It returns the input with code 200 in every case.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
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
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionDeAutorizacionExternaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private EnviarNotificacionService enviarNotificacionService;

    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // An empty authorizer organization type skips the notification but still returns the 200
        // response.
        if(!isEmpty(config.getTipoOrganizacionAutorizador())) {
            Message message = new Message();
            String nombreCompleto = "";
            // If reading the user fails with SeagedException, the error is logged and the
            // notification is sent with an empty name and no createdBy.
            try{
                UserSeagedSecurity userFromContext = getUserFromContext();
                nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
                message.setCreatedBy(userFromContext.getUsername());
            }catch (SeagedException e){
                getLogger().error("Error al obtener el contexto de seguridad en la accion en {}",
                        getClass(), e);
            }

            String nombreDiligencia = input.getNombreDiligencia();

            // A missing task is looked up by the input's id and set on the input, which the state
            // search and the URL depend on.
            if(isEmpty(input.getTarea())){
                TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
                input.setTarea(tareaDocumentDTO);
            }

            // The first state named CREADA is used; with no such state, get() below throws
            // NoSuchElementException.
            Optional<EstadoTareaDocumentDTO> estadoCreada = input.getTarea()
                    .getEstadoTarea()
                    .stream()
                    .filter(estado -> estado.getEstado().getNombre().equals("CREADA"))
                    .findFirst();
            message.setPersonal(true);
            // Uses the createdBy of the CREADA state as the receiver.
            message.setReceiver(estadoCreada.get().getCreatedBy());
            message.setEventType(EventTypeEnum.DILIGENCIA_AUTORIZADA.getEventType());
            message.setMessage(nombreCompleto + " aceptó la autorización de la actuación: " + nombreDiligencia);
            // For example, idNegocio 4, config id 2 and task id 11 give
            // "/diligencia/usuario/ver-detalle-diligencia/4/2/11".
            message.setUrl("/diligencia/usuario/ver-detalle-diligencia/" + input.getIdNegocio() + "/" + config.getId() + "/" + input.getTarea().getId());
            enviarNotificacionService.enviaNotificacion(message);
        }

        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al autorizador!");
        return response;
    }

}
