/*
 * Sends the rejection notice for the external flow. It is the same personal message to the
 * diligencia's creator as the internal variant, but its link depends on the task: the user listing
 * when the task has an assigned user, otherwise the unit listing. Values come from
 * DiligenciaActualizadaActionExtractorService whatever the action name. The task document is read
 * by the diligencia id, and the sender's full name and username come from the security context.
 * The response reports code 200 with the input as its payload.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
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
public class EnviarNotificacionRechazarExternaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    private EnviarNotificacionService enviarNotificacionService;
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }


    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
            String name) {
        // The name argument is not consulted; every call returns the injected extractor.
        return diligenciaActualizadaActionExtractorService;
    }


    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // The receiver comes from the diligencia carried in values rather than from input.
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        // The task is needed only to pick the link below, and that line reads it directly, so a
        // task must exist for this business id.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        Message message = new Message();
        String nombreCompleto = "";
        try {
            getUserFromContext();
            // requireNonNull lets a NullPointerException escape run when the full name is missing.
            // On SeagedException the name stays empty and createdBy stays unset.
            nombreCompleto =  Objects.requireNonNull(getUserFromContext().getNombreCompleto());
            message.setCreatedBy(getUserFromContext().getUsername());
        } catch (SeagedException e) {
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
        }
        message.setPersonal(true);
        // The message goes personally to the username that created the diligencia.
        message.setReceiver(diligenciaDto.getCreatedBy());
        message.setEventType(EventTypeEnum.DILIGENCIA_RECHAZADA.getEventType());
        message.setMessage(nombreCompleto + " rechazo la solicitud de la colaboración");
        // The user page is used only when an assigned user exists and its value is non-null. No
        // assignment, or an assignment whose value is null, leads to the unit page.
        message.setUrl(tareaDocumentDTO.getUsuarioAsignado() != null && tareaDocumentDTO.getUsuarioAsignado().getValue() != null ? "/diligencia/usuario/page" : "/diligencia/unidad/page");

        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al solicitante!");
        return response;
    }




}
