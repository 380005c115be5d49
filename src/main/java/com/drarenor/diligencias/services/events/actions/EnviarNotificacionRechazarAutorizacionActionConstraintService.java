/*
 * Tells the requester that authorization of an actuación was rejected, but only when the
 * diligencia config names an authorizing organization type. The values come from the injected
 * rejection extractor, which is returned for any action name. They carry a task document: its
 * createdBy receives the message, and its detalle map supplies the diligencia name, the NIC and
 * NUC folios and the ids for the link. The current user's full name from the security context
 * opens the text. A 200 response with the input as payload is returned whether or not a
 * notification was sent.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.RechazarAutorizacionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.events.extractor.EnviarNotificacionRechazarAutorizacionActionExtractorService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionRechazarAutorizacionActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, RechazarAutorizacionValuesDTO, ActionExtractorBase<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private EnviarNotificacionRechazarAutorizacionActionExtractorService enviarNotificacionRechazarAutorizacionActionExtractorService;
    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setEnviarNotificacionRechazarAutorizacionActionExtractorService(EnviarNotificacionRechazarAutorizacionActionExtractorService enviarNotificacionRechazarAutorizacionActionExtractorService) {
        this.enviarNotificacionRechazarAutorizacionActionExtractorService = enviarNotificacionRechazarAutorizacionActionExtractorService;
    }

    @Override
    public ActionExtractorBase<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
            String name) {
        // The name argument is ignored; the same extractor serves every action name.
        return enviarNotificacionRechazarAutorizacionActionExtractorService;
    }


    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, RechazarAutorizacionValuesDTO values) {
        // isEmpty comes from the base class. When the organization type is empty the whole block
        // is skipped, no notification is sent, and the response below still says 200.
        if(!isEmpty(config.getTipoOrganizacionAutorizador())){
            Message message = new Message();
            String nombreCompleto = "";
            try {
                getUserFromContext();
                // A null full name throws NullPointerException, which the SeagedException catch
                // does not handle. If the context lookup fails, the name stays empty.
                nombreCompleto =  Objects.requireNonNull(getUserFromContext().getNombreCompleto());
                message.setCreatedBy(getUserFromContext().getUsername());
            } catch (SeagedException e) {
                getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
            }
            message.setPersonal(true);
            message.setReceiver(values.getTareaDocumentDTO().getCreatedBy());
            String nic;
            String nuc;
            // detalle holds the folios in one of two shapes: nested under "expediente" as folioNic
            // and folioNuc, or flat as nic and nuc. The casts expect a Map and Strings, and other
            // types throw ClassCastException.
            if(values.getTareaDocumentDTO().getDetalle().containsKey("expediente")) {
                Map<String, Object> expediente = (Map<String, Object>) values.getTareaDocumentDTO().getDetalle().get("expediente");
                nic = (String) expediente.get("folioNic");
                nuc = (String) expediente.get("folioNuc");
            }else {
                nic = (String) values.getTareaDocumentDTO().getDetalle().get("nic");
                nuc = (String) values.getTareaDocumentDTO().getDetalle().get("nuc");
            }
            String nombreDiligencia = (String) values.getTareaDocumentDTO().getDetalle().get("nombreDiligencia");
            message.setEventType(EventTypeEnum.DILIGENCIA_RECHAZADA.getEventType());
            // Example: user N, diligencia D, nic 12 and an empty nuc give "N rechazó la
            // autorización de la actuación: D, con el NIC: 12".
            message.setMessage(nombreCompleto + " rechazó la autorización de la actuación: " + nombreDiligencia + getNicOrNuc(nic,nuc));
            // The path segments come straight from detalle and the task's idNegocio. An absent key
            // is concatenated as the text "null".
            message.setUrl("/diligencia/usuario/actualizar/"+values.getTareaDocumentDTO().getDetalle().get("idDiligenciaConfig")+"/"+values.getTareaDocumentDTO().getDetalle().get("idExpediente")+"/"+values.getTareaDocumentDTO().getIdNegocio());
            enviarNotificacionService.enviaNotificacion(message);
        }

        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al solicitante!");
        return response;
    }

    /**
     * Builds the folio suffix by starting from ", con el" and appending each non-empty folio in
     * order. Both 12 and 34 give ", con el NIC: 12 NUC: 34", and neither gives just ", con el".
     */
    private String getNicOrNuc(String nic, String nuc) {
        String message = ", con el";
        if (!isEmpty(nic)) {
            message = message + " NIC: " + nic;
        }
        if (!isEmpty(nuc)) {
            message = message + " NUC: " + nuc;
        }
        return message;
    }

}
