/*
 * Notifies the creator of a diligencia that the current user accepted it, identifying the
 * diligencia by its own folio. getActionExtractor supplies the diligenciaActualizada extractor,
 * whose values carry the DiligenciaDto that run reads. run takes the user's full name and username
 * from the security context. It builds a personal DILIGENCIA_ACEPTADA message for the diligencia's
 * creator with a link to the detail page. After sending it, run returns a "200" response carrying
 * that diligencia.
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
public class EnviarNotificacionAceptarExternaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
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
        // The name argument is ignored; every action name resolves to this one extractor, so run
        // always gets DiligenciaActualizadaActionValuesDTO.
        return diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // Data comes from the extracted values rather than from the input argument.
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        Message<BaseDetalle> message= new Message<>();
        // Remains empty if the security lookup fails, so the message then opens with " aceptó la
        // actuación".
        String nombreCompleto = "";
        try {
            UserSeagedSecurity userFromContext = getUserFromContext();
            // requireNonNull throws NullPointerException for a missing full name; that is not a
            // SeagedException, so it is not caught here and nothing is sent.
            nombreCompleto =  Objects.requireNonNull(userFromContext.getNombreCompleto());
            message.setCreatedBy(userFromContext.getUsername());
        } catch (SeagedException e) {
            // After this log createdBy stays unset and the notification still goes out.
            getLogger().error("Error al obener el contexto de seguridad en {} ", this.getClass(), e);
        }
        String nombreDiligencia = diligenciaDto.getNombreDiligencia();
        // The diligencia's own folio is used, so unlike the NIC/NUC variant this path does not
        // read the expediente.
        String folio = diligenciaDto.getFolio();
        message.setPersonal(true);
        message.setReceiver(diligenciaDto.getCreatedBy());
        message.setEventType(EventTypeEnum.DILIGENCIA_ACEPTADA.getEventType());
        // Example: diligencia "Oficio" with folio "F-1" gives "<nombre> aceptó la actuación:
        // Oficio F-1".
        message.setMessage(nombreCompleto + " aceptó la actuación: " + nombreDiligencia + " " + folio);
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

    private String getNicOrNuc(String nic, String nuc) {
        String message = ", con el";
        if (!isEmpty(nic)) message += " NIC: " + nic;
        if (!isEmpty(nuc)) message += " NUC: " + nuc;
        return message;
    }
}
