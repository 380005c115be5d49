/*
 * Tells the creator of a diligencia that their request for collaboration was rejected. The event
 * engine obtains the action values through getActionExtractor, which here is the injected
 * DiligenciaActualizadaActionExtractorService. Run takes the diligencia from those values and the
 * current user's full name and username from the security context. It then sends a personal
 * message to the diligencia's createdBy. The response reports code 200 with the input as its
 * payload.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionRechazarActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    private EnviarNotificacionService enviarNotificacionService;
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }


    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
            String name) {
        // The name argument is ignored, and every call returns the same extractor.
        return diligenciaActualizadaActionExtractorService;
    }


    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // The receiver is taken from the diligencia carried in values, not from input.
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        tareaDocumentShowService.findByIdNegocio(input.getId());
        Message message = new Message();
        String nombreCompleto = "";
        try {
            getUserFromContext();
            // requireNonNull throws NullPointerException when the full name is missing, and only
            // SeagedException is caught, so that case escapes run. On SeagedException the name
            // stays empty and the text starts with a space.
            nombreCompleto =  Objects.requireNonNull(getUserFromContext().getNombreCompleto());
            message.setCreatedBy(getUserFromContext().getUsername());
        } catch (SeagedException e) {
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
        }
        message.setPersonal(true);
        // The message goes to the username stored as the diligencia's creator.
        message.setReceiver(diligenciaDto.getCreatedBy());
        message.setEventType(EventTypeEnum.DILIGENCIA_RECHAZADA.getEventType());
        message.setMessage(nombreCompleto + " rechazo la solicitud de la colaboración");
        // The link always points to the user listing, whatever the task's assignment.
        message.setUrl("/diligencia/usuario/page");

        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al solicitante!");
        return response;
    }


}
