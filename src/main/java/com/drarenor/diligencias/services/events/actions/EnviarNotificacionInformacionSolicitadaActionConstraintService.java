/*
 * Notifies the creator of a diligencia that the current user has asked for complementary
 * information on the solicitud, using event type SOLICITUD_DE_INFORMACION. The extractor and the
 * notification service are injected through the constructor. getActionExtractor hands back that
 * extractor for every name. run itself reads nothing from values. The receiver, folio and URL all
 * come from the input and the config, and the input is returned with code 200 after sending.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEstadoTareaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.events.extractor.ActualizarEstadoTareaDiligenciaExtractorService;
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
public class EnviarNotificacionInformacionSolicitadaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        ActualizarEstadoTareaActionValuesDTO, ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Given back by getActionExtractor for any requested name, which fixes the type of values
     * passed to run.
     */
    private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;

    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public EnviarNotificacionInformacionSolicitadaActionConstraintService(ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService,
                                                                          EnviarNotificacionService enviarNotificacionService) {
        this.actualizarEstadoTareaDiligenciaExtractorService = actualizarEstadoTareaDiligenciaExtractorService;
        this.enviarNotificacionService = enviarNotificacionService;
    }

    /**
     * Retorna el servicio de extracción con el cual se extraerán los
     * parámetros requeridos para ejecutar una acción.
     *
     * @param name nombre del servicio de extracción
     */
    @Override
    public ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return actualizarEstadoTareaDiligenciaExtractorService;
    }

    /**
     * Servicio para ejecutar alguna acción
     * dentro de alguna etapa del flujo de eventos
     *
     * @param input        objeto a procesar
     * @param config       configuración con acciones para pre procesar el objeto
     * @param actionConfig configuracion de las acciones para ejecutar en el servicio
     *                     de acción
     * @param values       valores a procesar de forma específica en una acción
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, ActualizarEstadoTareaActionValuesDTO values) {
        Message<BaseDetalle> message = new Message<>();
        ActionMessageDTO response = new ActionMessageDTO();

        // A SeagedException while reading the user is logged, leaving this empty and createdBy
        // unset; a null full name throws NullPointerException.
        String nombreCompleto = "";
        try{
            UserSeagedSecurity userFromContext = getUserFromContext();
            nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
            message.setCreatedBy(userFromContext.getUsername());
        }catch (SeagedException e){
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}",
                    getClass(), e);
        }

        message.setPersonal(true);
        // The notification goes to whoever created the diligencia.
        message.setReceiver(input.getCreatedBy());
        message.setEventType(EventTypeEnum.SOLICITUD_DE_INFORMACION.getEventType());
        // With folio "S-9" the text ends in "información complementaria para la solicitud S-9".
        message.setMessage(nombreCompleto + " ha solicitado información complementaria para la solicitud " + input.getFolio());
        // The input must carry a task; input id 6, config id 2 and task id 14 give
        // "/diligencia/usuario/ver-detalle-diligencia/6/2/14".
        message.setUrl("/diligencia/usuario/ver-detalle-diligencia/" + input.getId() + "/" +  config.getId() + "/" + input.getTarea().getId());
        // Sending happens before the response is filled, so the 200 response is reached only after
        // enviaNotificacion returns.
        enviarNotificacionService.enviaNotificacion(message);
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Cambio de estado realizado de manera correcta!");
        return response;
    }
}
