/*
 * Sends a personal notification when a diligencia's task has been answered, then reports success
 * to the event framework. run looks up the answered task by the id carried in the input and builds
 * a message whose detail holds the task's nic and nuc. It addresses the message to the creator of
 * the task's last "CREADA" state and hands it to the notification service. Both services are
 * injected through setters and must be set before run is called. A GlobalException raised inside
 * the try is only logged, and the same result object is returned either way.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Clase encargada de notificara la respuesta de una diligencia
 */
@Service
public class NotificaRespuestaIOActionConstraintService extends
        ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<
                        DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Resolves the answered task from the id carried in the input diligencia.
     */
    private TareaDocumentShowService tareaDocumentShowService;
    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }



    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config,
                                ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        try{
            TareaDocumentDTO tareaRespondida = tareaDocumentShowService.findById(input.getIdTareaRespondida());
            Message<BaseDetalle> message = new Message<>();
            BaseDetalle baseDetalle = new BaseDetalle();
            baseDetalle.setNombreCompletoEmisor("Poder Judicial");
            // getOrDefault gives "" only when the key is absent; a key mapped to null still yields
            // null, so the check turns that case into an empty string as well.
            String nic = tareaRespondida.getDetalle().getOrDefault("nic","")!=null?
                    tareaRespondida.getDetalle().getOrDefault("nic","").toString():"";

            String nuc = tareaRespondida.getDetalle().getOrDefault("nuc","")!=null?
                    tareaRespondida.getDetalle().getOrDefault("nuc","").toString():"";
            baseDetalle.setNic(nic);
            baseDetalle.setNuc(nuc);
            message.setDetail(baseDetalle);
            message.setEventType(EventTypeEnum.DILIGENCIA_RESPUESTA.getEventType());
            message.setPersonal(true);
            // Keeps only the states named "CREADA", in the order the task lists them.
            EstadoTareaDocumentDTO[] array = tareaRespondida.getEstadoTarea()
                    .stream()
                    .filter(estadoTareaDocumentDTO -> estadoTareaDocumentDTO.getEstado().getNombre().equals("CREADA"))
                    .toArray(EstadoTareaDocumentDTO[]::new);
            // Takes the last matching state, so with two CREADA states the second one's creator
            // becomes the receiver; with none the index is -1 and the resulting exception is not
            // the type caught below.
            EstadoTareaDocumentDTO lastCreada = array[array.length - 1];
            message.setReceiver(lastCreada.getCreatedBy());
            message.setMessage(baseDetalle.getNombreCompletoEmisor()+" ha respondido la actuación "
                    +tareaRespondida.getDetalle().getOrDefault("nombreDiligencia",""));
            // For idNegocio 7, idDiligenciaConfig 3 and task id 12 the path is
            // "diligencia/usuario/ver-detalle-diligencia/7/3/12"; a missing config key leaves that
            // segment empty.
            message.setUrl("diligencia/usuario/ver-detalle-diligencia/"
                    +tareaRespondida.getIdNegocio()+"/"
                    +tareaRespondida.getDetalle().getOrDefault("idDiligenciaConfig","")+"/"
                    +tareaRespondida.getId());
             enviarNotificacionService.enviaNotificacion(message);
        }catch (GlobalException ge){
            // Logging and continuing means a failed lookup or send does not fail the action.
            getLogger().error("Error al buscar la solicitud padre",ge);
        }
        // The response echoes the input unchanged and reports the CREATED status with no error,
        // whether or not the notification went out.
        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        actionMessageDTO.setRespuesta(input);
        actionMessageDTO.setCodigo(HttpStatus.CREATED.toString());
        actionMessageDTO.setError(false);
        return actionMessageDTO;
    }

}
