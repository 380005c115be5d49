/*
 * Notifies the creator of a diligencia that the current user accepted it. getActionExtractor
 * supplies the diligenciaActualizada extractor, whose values carry the DiligenciaDto that run
 * reads. run takes the user's full name and username from the security context. It builds a
 * personal DILIGENCIA_ACEPTADA message for the diligencia's creator with the expediente's NIC and
 * NUC and a link to the detail page. After sending it, run returns a "200" response carrying that
 * diligencia.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionAceptarActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // The diligencia comes from the extracted values, not from the input argument.
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        Message<BaseDetalle> message= new Message<>();
        String nombreDiligencia = diligenciaDto.getNombreDiligencia();
        // getExpediente must be non-null, otherwise this throws before any notification is built
        // or sent.
        String nic = diligenciaDto.getExpediente().getFolioNic();
        String nuc = diligenciaDto.getExpediente().getFolioNuc();
        // Stays empty when the security lookup fails, so the text then begins with " aceptó la
        // actuación".
        String nombreCompleto = "";
        try {
            UserSeagedSecurity userFromContext = getUserFromContext();
            // A missing full name makes requireNonNull throw NullPointerException, which is not a
            // SeagedException, so it escapes this catch and no notification is sent.
            nombreCompleto =  Objects.requireNonNull(userFromContext.getNombreCompleto());
            message.setCreatedBy(userFromContext.getUsername());
        } catch (SeagedException e) {
            // On this path createdBy stays unset and the notification is still sent.
            getLogger().error("Se detecto un problema al obtener el contxto de seguridad en {}", this.getClass(), e);
        }
        message.setPersonal(true);
        message.setReceiver(diligenciaDto.getCreatedBy());
        message.setEventType(EventTypeEnum.DILIGENCIA_ACEPTADA.getEventType());
        // Example: nombreCompleto "<nombre>", diligencia "Oficio", NIC "123" and empty NUC give
        // "<nombre> aceptó la actuación: Oficio, con el NIC: 123".
        message.setMessage(nombreCompleto + " aceptó la actuación: " + nombreDiligencia + getNicOrNuc(nic, nuc));
        // Example: diligencia 5, config 2 and task 9 give
        // "/diligencia/usuario/ver-detalle-diligencia/5/2/9"; getTarea must be non-null.
        message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"
                + diligenciaDto.getId() + "/" + config.getId() + "/" + diligenciaDto.getTarea().getId());
        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(diligenciaDto);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al creador de la solicitud!");
        return response;
    }

    /**
     * Adds NIC before NUC, each only when not empty: "a" and "b" give ", con el NIC: a NUC: b",
     * and both empty leave just ", con el".
     */
    private String getNicOrNuc(String nic, String nuc) {
        String message = ", con el";
        if (!isEmpty(nic)) message += " NIC: " + nic;
        if (!isEmpty(nuc)) message += " NUC: " + nuc;
        return message;
    }
}
