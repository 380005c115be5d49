/*
 * Notifies the creator of a diligencia, on the platform, of the response recorded in its
 * additional form data. run builds a BaseDetalle with the case folios and the emitter's name and
 * wraps it in a personal Message addressed to that same creator. It sends the message through the
 * notification service and returns the diligencia itself as the action's respuesta. The empty
 * extractor type fixes the value set to DefaultEmptyActionValuesDTO, and run reads everything from
 * param.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionPlataformaDiligenciaActionConstraint extends ActionConstraintBase<DiligenciaDto,DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO,DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto,DiligenciaConfigDTO>{
    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto param, DiligenciaConfigDTO rootParam,
                                ActionConfig actionConfig, DefaultEmptyActionValuesDTO valueSet) {

        // NIC and NUC come from the diligencia's expediente, which must be non-null here.
        BaseDetalle baseDetalle=new BaseDetalle();
        baseDetalle.setNic(param.getExpediente().getFolioNic());
        baseDetalle.setNuc(param.getExpediente().getFolioNuc());
        baseDetalle.setNombreCompletoEmisor(param.getNombreCompletoCreacion());

        Message message= new Message<>();
        message.setDetail(baseDetalle);
        message.setCreatedBy(param.getCreatedBy());
        message.setPersonal(true);
        // Sender and receiver are both the diligencia's creator, so the notice goes back to its
        // own author.
        message.setReceiver(param.getCreatedBy());
        // The value under "respuesta" is rendered with toString() and must be present. For
        // example, nombre "Citatorio" and respuesta "Aceptada" give "La actuación Citatorio:
        // Aceptada".
        message.setMessage("La actuación " +param.getNombreDiligencia()+ ": "+param.getAdicionalFormData().get("respuesta").toString());
        message.setEventType(EventTypeEnum.DILIGENCIA_PLATAFORMA.getEventType());
        // The URL is fixed and points to the user's diligencia page, not to this particular
        // diligencia.
        message.setUrl("diligencia/usuario/page");

        enviarNotificacionService.enviaNotificacion(message);

        ActionMessageDTO response= new ActionMessageDTO();
        // The respuesta is the diligencia rather than the message, and the code is the plain
        // string "200".
        response.setRespuesta(param);
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada correctamente!");
        return response;
    }
}
