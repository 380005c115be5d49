/*
 * Sends the same receiver notification as the internal variant, but builds and sends it inside one
 * try block. A SeagedException from the security context or the origin organization aborts the
 * rest: nothing is sent and the response comes back with no fields set. Otherwise it addresses the
 * message to the assigned user, or else to the task's organization, composes the text and URL, and
 * calls the notification service. Unlike the internal variant, the detail carries only the
 * emisor's name, without NIC or NUC folios.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionReceptorSolicitudExternaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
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
        // This runs before the try block, so nothing it throws is handled by run's catch.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        BaseDetalle baseDetalle = new BaseDetalle();
        Message message = new Message();
        // The response is created up front so the catch path can still return it, with respuesta,
        // codigo and message left null.
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            baseDetalle.setNombreCompletoEmisor(input.getNombreCompletoCreacion());
            message.setDetail(baseDetalle);
            // This is the first call that can throw SeagedException, and once it does, no field
            // below is set and no notification is sent.
            message.setCreatedBy(getUserFromContext().getUsername());
            String texto = "";
            // An assigned user wins: the message becomes personal and is addressed to that user's
            // value as a String.
            if (tareaDocumentDTO.getUsuarioAsignado() != null) {
                message.setPersonal(true);
                texto = " le asignó la actuación ";
                message.setReceiver((String) tareaDocumentDTO.getUsuarioAsignado().getValue());
            }
            // The organization is used only without an assigned user. If neither is set, texto
            // stays empty and no receiver or organization is set.
            if (tareaDocumentDTO.getOrganizacion() != null && tareaDocumentDTO.getUsuarioAsignado() == null) {
                message.setPersonal(false);
                texto = " ha enviado la actuación ";
                message.setIdOrgLogica((Long) tareaDocumentDTO.getOrganizacion().getValue());
            }
            // Example: emisor E, unit label U and config name N give "E de la unidad U le asignó
            // la actuación N".
            message.setMessage(baseDetalle.getNombreCompletoEmisor() + " de la unidad " + getOrganizacionOrigen().getLabel() + texto + config.getNombre());
            message.setEventType(EventTypeEnum.NUEVA_SOLICITUD.getEventType());
            // The user and unit views mirror the receiver choice. The path segments are the
            // diligencia id, the config id and the task id.
            if (tareaDocumentDTO.getUsuarioAsignado() != null) {
                message.setUrl(String.format("diligencia/usuario/ver-detalle-diligencia/%s/%s/%s", input.getId(), config.getId(), tareaDocumentDTO.getId()));
            }
            if (tareaDocumentDTO.getOrganizacion() != null && tareaDocumentDTO.getUsuarioAsignado() == null) {
                message.setUrl(String.format("diligencia/unidad/ver-detalle-diligencia/%s/%s/%s", input.getId(), config.getId(), tareaDocumentDTO.getId()));
            }
            enviarNotificacionService.enviaNotificacion(message);
            response.setRespuesta(input);
            response.setCodigo("200");
            response.setMessage("¡Notificacón enviada al receptor de la solicitud!");
        }catch(SeagedException ex) {
            getLogger().error("Se requiere información de contexto de seguridad seguridad para el envio de notificaciones" );
        }
        return response;
    }
}
