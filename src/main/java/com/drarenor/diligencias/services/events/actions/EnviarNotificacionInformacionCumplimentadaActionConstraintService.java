/*
 * Notifies the user assigned to a task that the current user has completed the information
 * requested for a solicitud, using event type SOLICITUD_ACTUALIZADA. Both collaborators come
 * through the constructor. getActionExtractor returns the same extractor for any name, so run
 * receives ActualizarEstadoTareaActionValuesDTO values. The task document in those values, not the
 * input's own task, supplies the receiver and the URL. The input supplies only the folio in the
 * text and the object returned with code 200.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEstadoTareaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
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
public class EnviarNotificacionInformacionCumplimentadaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        ActualizarEstadoTareaActionValuesDTO, ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Returned by getActionExtractor no matter which name is asked for.
     */
    private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;

    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public EnviarNotificacionInformacionCumplimentadaActionConstraintService(ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService,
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
        // values must carry a task document, whose assigned user, detail entries and idNegocio
        // shape the message.
        TareaDocumentDTO tareaShow = values.getTareaDocumentDTO();

        // Remains empty when reading the user fails with SeagedException, which is only logged; a
        // null full name fails with NullPointerException.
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
        // The task's assigned-user value is cast to String.
        message.setReceiver((String) tareaShow.getUsuarioAsignado().getValue());
        message.setEventType(EventTypeEnum.SOLICITUD_ACTUALIZADA.getEventType());
        message.setMessage(nombreCompleto + " ha completado la información de la solicitud " + input.getFolio());
        // The detail entries idDiligenciaConfig 3 and idExpediente 15 with idNegocio 40 give
        // "/diligencia/usuario/actualizar/3/15/40"; an entry that yields null appears as the text
        // null.
        message.setUrl("/diligencia/usuario/actualizar/" + tareaShow.getDetalle().get("idDiligenciaConfig") + "/"
                + tareaShow.getDetalle().get("idExpediente") + "/" + tareaShow.getIdNegocio());
        // The message is sent before the response is built; no BaseDetalle detail is set here.
        enviarNotificacionService.enviaNotificacion(message);
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Cambio de estado realizado de manera correcta!");
        return response;
    }
}
