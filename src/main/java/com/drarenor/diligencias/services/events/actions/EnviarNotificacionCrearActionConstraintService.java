package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.mappers.NotificacionDiligenciaMapperService;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * <p> Servicio para la notificacion al crear una diligencia, notifica al titular del expediente o, en actuaciones externas, al origen de la actuacion </p>
 */
@Service
public class EnviarNotificacionCrearActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto,DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private SeagedExpedientesFeignService expedientesFeignService;
    private NotificacionDiligenciaMapperService notificacionDiligenciaMapperService;
    private EnviarNotificacionService enviarNotificacionService;
    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    private DiligenciaShowService diligenciaShowService;

    /**
     * setter de autowired de servicio para la comunicacion con el servicio de expedientes
     * @param expedientesFeignService cliente del servicio de expedientes
     */
    @Autowired
    public void setExpedientesFeignService(SeagedExpedientesFeignService expedientesFeignService) {
        this.expedientesFeignService = expedientesFeignService;
    }


    /**
     * setter de autowired para el mapper de la notificacion
     * @param notificacionDiligenciaMapperService mapper de la notificacion
     */
    @Autowired
    public void setNotificacionDiligenciaMapperService(NotificacionDiligenciaMapperService notificacionDiligenciaMapperService) {
        this.notificacionDiligenciaMapperService = notificacionDiligenciaMapperService;
    }

    /**
     * setter de autowired para el envio de la notificacion
     * @param enviarNotificacionService servicio para el envio de la notificacion
     */
    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }


    /**
     * setter de autowired para el extractor de diligencia
     * @param diligenciaActualizadaActionExtractorService extractor de diligencia
     */
    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    /**
     * Setter de autowired para el servicio show de diligencia
     * @param diligenciaShowService servicio show de diligencia
     */
    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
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
        // The parameter is replaced by the extractor's DiligenciaDto, so everything below works on
        // that copy of the data.
        input = values.getDiligenciaDto();
        ActionMessageDTO result = new ActionMessageDTO();
        result.setError(false);
        result.setCodigo(HttpStatus.OK.toString());
        Message<BaseDetalle> message = null;
        // Without createdBy nothing is sent and the result stays successful, with only an
        // explanatory message.
        if(!isEmpty(input.getCreatedBy())){
            // Assumes clasificacion and subTipo are non-null; compared in upper case against the
            // EXTERNA type.
            if(!input.getClasificacion().getSubTipo().toUpperCase().equals(TipoDiligenciaEnum.EXTERNA.getTipoDiligencia())) {
                ExpedienteDTO expedienteDTO = null;
                // Records from a desglose already carry their expediente, so the remote lookup is
                // skipped.
                if (input.getFromDesglose() != null && input.getFromDesglose()) {
                    expedienteDTO = input.getExpediente();
                } else {
                    /**
                     * obtencion de informacion del expediente
                     */
                    try {
                        // A lookup failure returns an error result right away, with nothing sent.
                        expedienteDTO = getFeignData(expedientesFeignService.show(input.getExpediente().getId()));
                    } catch (DrarenorException e) {
                        getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
                        result.setError(true);
                        result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
                        result.setMessage("Error al obtener información del expediente");
                        return result;
                    }
                }
                /**
                 * Envio de notificacion si el creador de la diligencia no es el titular del expediente
                 */
                if (expedienteDTO.getTitularActual() != null && !expedienteDTO.getTitularActual().getUserNameTitular().equals(input.getCreatedBy())
                        && (input.getFromDesglose() == null || !input.getFromDesglose())) {
                    message = notificacionDiligenciaMapperService.toMessageNotificacion(input, expedienteDTO);
                    enviarNotificacionService.enviaNotificacion(message);
                }
            }else{
                try {
                    // External actions notify their origin instead of the expediente holder; a
                    // failure returns an error result with nothing sent.
                    message = generarNotificacioneExterna(input);
                } catch (GlobalException e) {
                    getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
                    result.setError(true);
                    result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
                    result.setMessage("Error al obtener información de la actuación");
                    return result;
                }
                enviarNotificacionService.enviaNotificacion(message);
            }
        }
        else{
            result.setMessage("No se ha enviado notificación debido a que la actuación no cuenta con campo createdBy");
        }

        // The response carries the message that was sent, or null when nothing was sent.
        result.setRespuesta(message);

        return result;
    }

    /**
     * Metodo para la dinamica de generar las notificaciones para una actuacion externa
     * @param input actuacion externa registrada
     * @return mensaje de la notificacion
     * @throws GlobalException si no se obtiene el usuario del contexto o la diligencia padre
     */
    private Message<BaseDetalle> generarNotificacioneExterna(DiligenciaDto input) throws GlobalException {
        Message message = new Message();
        UserSeagedSecurity userFromContext = this.getUserFromContext();
        // A null full name throws NullPointerException, which is not a GlobalException, so run
        // does not catch it.
        String nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
        DiligenciaDto diligenciaPadre = null;
        // The parent is loaded only when an id exists; it redirects the receiver and adds the
        // reply text.
        if(!isEmpty(input.getIdDiligenciaPadre())){
            //se busca informacion de la diligencia padre
            diligenciaPadre = diligenciaShowService.findById(input.getIdDiligenciaPadre());
        }
        message.setCreatedBy(userFromContext.getUsername());
        String nombreDiligencia = input.getNombreDiligencia();
        // Unit-wide only when there is an origin unit and no origin user; otherwise a personal
        // message to the origin user.
        if(input.getUnidadOrigen() != null && input.getUsuarioOrigen() == null){
            //notificacion para todos los usuarios de una unidad de la diligencia padre
            message.setPersonal(false);
            //si hay diligencia padre con origen se notifica a su origen, si no al origen de la diligencia de entrada
            message.setIdOrgLogica(isEmpty(diligenciaPadre) || isEmpty(diligenciaPadre.getUnidadOrigen())? (Long)input.getUnidadOrigen().getValue() :
                    (Long)diligenciaPadre.getUnidadOrigen().getValue());
        }
        else{
            message.setPersonal(true);
            //si hay diligencia padre con origen se notifica a su origen, si no al origen de la diligencia de entrada
            message.setReceiver(isEmpty(diligenciaPadre) || isEmpty(diligenciaPadre.getUsuarioOrigen()) ? (String)input.getUsuarioOrigen().getValue()
                    : (String)diligenciaPadre.getUsuarioOrigen().getValue());
        }
        /*
        Seteo de datos del mensaje
         */
        message.setEventType(EventTypeEnum.NUEVA_DILIGENCIA.getEventType());
        // The unit text is included only when unidadOrigen is present.
        message.setMessage(nombreCompleto + (input.getUnidadOrigen() != null ? " de la unidad: " + input.getUnidadOrigen().getLabel() : "") +
                " registró la actuación "+nombreDiligencia +(!isEmpty(diligenciaPadre) ?
                " con respuesta a " + diligenciaPadre.getNombreDiligencia() : ""));
        message.setUrl("/diligencia/usuario/page");
        return message;
    }

}
