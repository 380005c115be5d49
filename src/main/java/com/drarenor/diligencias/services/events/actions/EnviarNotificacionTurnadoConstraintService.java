/*
 * Sends an assignment notification for a diligencia as an event action, then returns a success
 * response. getActionExtractor supplies the extractor whose values reach run alongside the current
 * diligencia and its config. run addresses the message to the destination user if one is set,
 * otherwise to the destination unit. It passes the message to the notification service and returns
 * the diligencia held in the extracted values.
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
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionTurnadoConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO,DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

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
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String s) {
        return this.diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto diligenciaDto, DiligenciaConfigDTO diligenciaConfigDTO, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO diligenciaActualizadaActionValuesDTO) {

        // The current diligencia gives the recipient and the origin user. This earlier one gives
        // the diligencia and task ids for the link and is the response payload.
        DiligenciaDto diligenciaDtoAnterior = diligenciaActualizadaActionValuesDTO.getDiligenciaDto();

        Message<BaseDetalle> message=new Message<>();
        // A destination user takes priority. Without one, the destination unit must be set and its
        // value must be a Long, or the cast fails.
        if (diligenciaDto.getUsuarioDestino()!=null){
            message.setPersonal(true);
            message.setReceiver((String)diligenciaDto.getUsuarioDestino().getValue());
        }else{
            message.setPersonal(false);
            message.setIdOrgLogica((Long)diligenciaDto.getUnidadDestino().getValue());
        }
        message.setMessage("El usuario "+diligenciaDto.getUsuarioOrigen().getLabel()+" te ha asignado la solicitud "+diligenciaConfigDTO.getNombre());
        message.setEventType(EventTypeEnum.DILIGENCIA_TURNADA.getEventType());
        message.setCreatedBy(getUserFromContext().getUsername());
        // Example: earlier diligencia id 15, config id 3 and task id 7 give
        // "/diligencia/usuario/ver-detalle-diligencia/15/3/7".
        message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+diligenciaDtoAnterior.getId() + "/"+ diligenciaConfigDTO.getId() +  "/"+diligenciaDtoAnterior.getTarea().getId());
        // Sent before the response is built, so an exception here propagates out of run and no
        // response is returned.
        enviarNotificacionService.enviaNotificacion(message);

        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        actionMessageDTO.setRespuesta(diligenciaDtoAnterior);
        // The status is a string code, not an HTTP status object.
        actionMessageDTO.setCodigo("200");
        actionMessageDTO.setMessage("¡Notificacón enviada al receptor de la solicitud!");
        return  actionMessageDTO;
    }
}
