/*
 * Notifies whoever receives a diligencia's task. It loads the task document by the diligencia id
 * and builds a Message whose detail carries the case NIC and NUC folios and the creator's name. It
 * addresses the message to the assigned user, or else to the task's organization, and hands it to
 * the notification service. A failure to read the security context or the origin organization is
 * logged, and the message is still sent without the missing part. The response reports code 200
 * with the input as its payload.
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
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionReceptorSolicitudActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Both collaborators are injected through the setters below and must be set before run is
     * called.
     */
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
        // The diligencia id is used as the task's business id; run reads the result's fields
        // directly, so it relies on a task existing for this id.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        BaseDetalle baseDetalle = new BaseDetalle();
        baseDetalle.setNic(input.getExpediente().getFolioNic());
        baseDetalle.setNuc(input.getExpediente().getFolioNuc());
        baseDetalle.setNombreCompletoEmisor(input.getNombreCompletoCreacion());
        Message message = new Message();
        message.setDetail(baseDetalle);
        UserSeagedSecurity userFromContext = null;
        // If getUserFromContext throws SeagedException, createdBy stays unset and the notification
        // still goes out.
        try {
            userFromContext = getUserFromContext();
            message.setCreatedBy(userFromContext.getUsername());
        } catch(SeagedException ex){
            getLogger().error("Error al obtener el usuario de contexto en {}", this.getClass(), ex);
        }
        String texto = "";
        // An assigned user takes precedence: the message becomes personal and the user's value is
        // cast to String and used as the receiver.
        if(tareaDocumentDTO.getUsuarioAsignado() != null) {
            message.setPersonal(true);
            texto = " le asigno la actuación ";
            message.setReceiver((String) tareaDocumentDTO.getUsuarioAsignado().getValue());
        }
        // The organization branch applies only when no user is assigned, and it targets the
        // logical organization id. With neither set, receiver and organization stay unset and
        // texto stays empty.
        if(tareaDocumentDTO.getOrganizacion() != null && tareaDocumentDTO.getUsuarioAsignado() == null) {
            message.setPersonal(false);
            texto = " ha enviado la actuación ";
            message.setIdOrgLogica((Long) tareaDocumentDTO.getOrganizacion().getValue());
        }
        try {
            // Example: emisor E, origin unit label U and config name N give "E de la unidad U le
            // asigno la actuación N". If the origin organization can't be read, the message text
            // is left unset.
            message.setMessage(baseDetalle.getNombreCompletoEmisor() + " de la unidad " + getOrganizacionOrigen().getLabel() + texto + config.getNombre());
        }catch(SeagedException ex) {
            getLogger().error("No se ha podido obtener la organización ");
        }
        message.setEventType(EventTypeEnum.NUEVA_SOLICITUD.getEventType());
        // The URL follows the same two-way choice as the receiver, with the diligencia id, config
        // id and task id as path segments. A personal message gets the user view and an
        // organization message gets the unit view.
        if(tareaDocumentDTO.getUsuarioAsignado() != null) {
            message.setUrl(String.format("diligencia/usuario/ver-detalle-diligencia/%s/%s/%s", input.getId(), config.getId(), tareaDocumentDTO.getId()));
        }
        if(tareaDocumentDTO.getOrganizacion() != null && tareaDocumentDTO.getUsuarioAsignado() == null) {
            message.setUrl(String.format("diligencia/unidad/ver-detalle-diligencia/%s/%s/%s", input.getId(), config.getId(), tareaDocumentDTO.getId()));
        }
        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        // Code "200" is set whatever branches ran and whether the context lookups failed.
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al receptor de la solicitud!");

        return response;

    }
}
