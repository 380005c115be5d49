/*
 * Sends a personal notification to the creator of a task that has been answered, when the
 * diligencia's task detalle holds that task's id. The action framework gets its values through
 * getActionExtractor and then calls run. run takes the diligencia from those extracted values,
 * looks the answered task up and hands a Message to the notification service. The outcome comes
 * back as an ActionMessageDTO whose respuesta is the message. Its error flag is raised only when
 * the lookup or sending fails with GlobalException.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionFinalizarActionConstraintService extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO,
        ActionExtractorBase<DiligenciaActualizadaActionValuesDTO,DiligenciaDto,DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto,DiligenciaConfigDTO>{

    /**
     * Extractor that supplies the DiligenciaActualizadaActionValuesDTO later passed to run.
     */
    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    private TareaDocumentShowService tareaDocumentShowService;
    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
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
    public ActionMessageDTO run(DiligenciaDto param, DiligenciaConfigDTO rootParam,
                                ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO value) {
        // The incoming param is replaced by the diligencia carried in the extracted values, so
        // every later read of tarea and creator name uses that object.
        param = value.getDiligenciaDto();
        ActionMessageDTO response = new ActionMessageDTO();
        response.setError(false);
        response.setCodigo(HttpStatus.OK.toString());
        Message<BaseDetalle> message = new Message<>();
        // Without an answered-task id nothing is sent, and the response still carries an empty
        // message with error false.
        if(!isEmpty(param.getTarea().getDetalle().get("idTareaRespondida"))){
            //Obtenemos la tarea respondida
            try {
                // If findById fails with GlobalException, no field of message has been set yet, so
                // the returned message stays empty.
                TareaDocumentDTO tareaRespondida =tareaDocumentShowService.findById(param.getTarea().getDetalle().get("idTareaRespondida").toString());
                // con la infomacion extraida enviamos la notificacion
                message.setEventType(EventTypeEnum.DILIGENCIA_RESPUESTA.getEventType());
                message.setPersonal(true);
                // The notice goes to whoever created the answered task, not to the person who
                // answered it.
                message.setReceiver(tareaRespondida.getCreatedBy());
                // The text and the URL use getOrDefault, so missing keys become empty strings. For
                // example, idNegocio 7, no idDiligenciaConfig and id 9 give the URL
                // diligencia/usuario/ver-detalle-diligencia/7//9.
                message.setMessage(param.getNombreCompletoCreacion()+" de la unidad "+param.getTarea().getOrganizacion().getLabel()
                        +" ha respondido la actuación "+tareaRespondida.getDetalle().getOrDefault("nombreDiligencia",""));
                // url del detalle de la actuación
                message.setUrl("diligencia/usuario/ver-detalle-diligencia/"
                        +tareaRespondida.getIdNegocio()+"/"
                        +tareaRespondida.getDetalle()
                        .getOrDefault("idDiligenciaConfig","")
                        +"/"+ tareaRespondida.getId());
                enviarNotificacionService.enviaNotificacion(message);
            }catch (GlobalException ge){
                // The failure is logged and reported through the response instead of being
                // rethrown, so the caller receives error true with an explanatory message.
                getLogger().error("No se encontro tarea respondida",ge);
                response.setError(true);
                response.setMessage("No se ha enviado notificacion porque no encontramos tarea respondida");
            }
        }

        response.setRespuesta(message);
        return response;
    }
}
