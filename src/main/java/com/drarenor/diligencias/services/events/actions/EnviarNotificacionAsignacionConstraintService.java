package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Servicio para el envio de una notificacion al usuario destino para notificar una asignacion o reasignacion dentro de una tarea
 */
@Service
public class EnviarNotificacionAsignacionConstraintService extends
        ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO,
                ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    private EnviarNotificacionService enviarNotificacionService;

    /**
     * Setter de autowired para el extractor de la acci&oacute;n
     * @param diligenciaActualizadaActionExtractorService extractor de la acci&oacute;n
     */
    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }


    /**
     * Setter de servicio para el envio de notificacion
     * @param enviarNotificacionService servicio para el envio de notificacion
     */
    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }


    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return diligenciaActualizadaActionExtractorService;
    }

    /**
     * Ejecución de del flujo de la acci&oacute;n
     * @param input entrada desde el evento
     * @param config datos de la configuración de la actividad
     * @param actionConfig datos de la configuración de la acci&oacute;n
     * @param values DTO extraído por medio del extractor actual de la acci&oacute;n
     * @return ActionMessageDTO con mensaje de estado del flujo de la acci&oacute;n
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        Message<BaseDetalle> message = new Message<>();
        /*
        configuracion del mensaje
         */
        message.setPersonal(true);
        // The receiver is taken from the event input, which must carry a destination user whose
        // value is a String, or the cast fails.
        message.setReceiver((String)input.getUsuarioDestino().getValue());
        // Read from values, not input: the extracted DiligenciaDto is the one whose task history
        // is inspected and whose ids build the URL.
        int size = (diligenciaDto.getTarea().getEstadoTarea().size());
        // este será el estado anterior a donde se cambio el actual
        EstadoTareaDocumentDTO estadoAnterior = diligenciaDto.getTarea().getEstadoTarea().get(size - 2);
        // State names are matched as exact strings, accent included; any other name falls to
        // default and leaves message text and event type unset, yet the notification is still
        // sent.
        switch (estadoAnterior.getEstado().getNombre()) {
            /*
            cuando se reasigna a alguien mas se encuentra en estado ASIGNADA o en EN ACTUALIZACIÓN
             */
            case "ASIGNADA":
            case "EN ACTUALIZACIÓN":
                message.setMessage("El usuario " + input.getUsuarioOrigen().getLabel() + " te ha reasignado " +
                        "la solicitud " + config.getNombre());
                message.setEventType(EventTypeEnum.REASIGNACION_SOLICITUD.getEventType());
                break;
            /*
            cuando se asigna la solicitud se encuentra en estado POR ATENDER
             */
            case "POR ATENDER":
                message.setMessage("El usuario " + input.getUsuarioOrigen().getLabel() + " te ha asignado " +
                        "la solicitud " + config.getNombre());
                message.setEventType(EventTypeEnum.ASIGNACION_SOLICITUD.getEventType());
                break;
            default:
                break;
        }
        // A missing security context is only logged; createdBy stays unset and the notification
        // still goes out.
        try {
            message.setCreatedBy(this.getUserFromContext().getUsername());
        } catch (SeagedException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        // Example: diligencia 10, config 3, task 7 gives
        // /diligencia/usuario/ver-detalle-diligencia/10/3/7.
        message.setUrl("/diligencia/usuario" + "/ver-detalle-diligencia/" + diligenciaDto.getId() +
                "/" + config.getId() + "/" +diligenciaDto.getTarea().getId());
        enviarNotificacionService.enviaNotificacion(message);
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(diligenciaDto);
        // Always reports success once enviaNotificacion returns, even if the state was not
        // recognised.
        response.setCodigo("200");
        response.setMessage("¡Notificacón enviada al receptor de la solicitud!");
        return response;
    }
}
