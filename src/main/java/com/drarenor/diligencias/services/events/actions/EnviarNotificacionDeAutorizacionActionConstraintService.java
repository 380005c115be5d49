/*
 * Sends a personal DILIGENCIA_AUTORIZADA notification telling the user assigned in the task's
 * CREADA state that the current user accepted the authorization of the actuación. The notification
 * is sent only when the config names an authorizer organization type. run reads the acting user
 * from the security context, loads the task when the input has none, and picks the first CREADA
 * state for the receiver. It builds the text with getNicOrNuc and a detail URL, then hands the
 * Message to EnviarNotificacionService. The response always carries the input and code 200,
 * whether or not a notification went out.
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
public class EnviarNotificacionDeAutorizacionActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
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
        // With no authorizer organization type, nothing is sent and execution falls through to the
        // same 200 response.
        if(!isEmpty(config.getTipoOrganizacionAutorizador())) {
            Message message = new Message();
            String nombreCompleto = "";
            // A SeagedException is logged and the message still goes out with an empty name and no
            // createdBy; requireNonNull makes a null full name fail with NullPointerException
            // instead.
            try{
                UserSeagedSecurity userFromContext = getUserFromContext();
                nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
                message.setCreatedBy(userFromContext.getUsername());
            }catch (SeagedException e){
                getLogger().error("Error al obtener el contexto de seguridad en la accion en {}",
                        getClass(), e);
            }

            String nombreDiligencia = input.getNombreDiligencia();
            String nic = input.getExpediente().getFolioNic();
            String nuc = input.getExpediente().getFolioNuc();

            // The task is fetched only when missing and is stored back on the input, so the state
            // search and the URL below both see it.
            if(isEmpty(input.getTarea())){
                TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
                input.setTarea(tareaDocumentDTO);
            }

            // Only the first state named CREADA counts; if none exists, get() below throws
            // NoSuchElementException.
            Optional<EstadoTareaDocumentDTO> estadoCreada = input.getTarea()
                    .getEstadoTarea()
                    .stream()
                    .filter(estado -> estado.getEstado().getNombre().equals("CREADA"))
                    .findFirst();
            message.setPersonal(true);
            // The receiver is the CREADA state's assigned-user value, cast to String.
            message.setReceiver((String) estadoCreada.get().getUsuarioAsignado().getValue());
            message.setEventType(EventTypeEnum.DILIGENCIA_AUTORIZADA.getEventType());
            message.setMessage(nombreCompleto + " aceptó la autorización de la actuación: " + nombreDiligencia + getNicOrNuc(nic, nuc));
            // For idNegocio 7, config id 3 and task id 9 this gives
            // "/diligencia/usuario/ver-detalle-diligencia/7/3/9".
            message.setUrl("/diligencia/usuario/ver-detalle-diligencia/" + input.getIdNegocio() + "/" + config.getId() + "/" + input.getTarea().getId());
            enviarNotificacionService.enviaNotificacion(message);
        }

        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al autorizador!");
        return response;
    }

    /**
     * Appends each non-empty folio after ", con el": nic "12" with an empty nuc gives ", con el
     * NIC: 12"; both give ", con el NIC: 12 NUC: 34"; neither leaves just ", con el".
     */
    private String getNicOrNuc(String nic, String nuc){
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
