/*
 * Sends a personal DILIGENCIA_RECIBIDA notification to the creator of a diligencia, saying the
 * actuación was received. run first loads the parent diligencia through DiligenciaShowService. It
 * then builds the URL and text from the input and calls notificaCambio. notificaCambio fills the
 * BaseDetalle from the parent: the creator's full name, the NIC and NUC from its expediente, and
 * the organization id from its task. The response is marked not in error, carries the input, and
 * uses the string form of HttpStatus.CREATED as its code.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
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

@Service
public class EnviarNotificacionDeRecibidaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private EnviarNotificacionService enviarNotificacionService;

    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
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
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        DiligenciaDto diligenciaPadre = null;
        // A GlobalException from the lookup is logged and diligenciaPadre stays null.
        try {
            diligenciaPadre = diligenciaShowService.findById(input.getIdDiligenciaPadre());
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", getClass(), e);
        }

        getLogger().debug("Antes de enviar notificación: {}", input);
        // Built from the input, so the input must carry a task; id 5, config 2 and task 8 give
        // "diligencia/usuario/ver-detalle-diligencia/5/2/8".
        String url = "diligencia/usuario/ver-detalle-diligencia/" + input.getId() + "/"
                + input.getIdDiligenciaConfig()  + "/" + input.getTarea().getId();
        // With nombre "Oficio" and folio "F-1" the text ends in "actuación Oficio enviada con No.
        // F-1".
        String mensaje = "Poder Judicial recibió la actuación " + input.getNombreDiligencia() + " enviada con No. " + input.getFolio();
        // The receiver is the input's creator, while the detail data and organization come from
        // the parent passed in.
        notificaCambio(diligenciaPadre, mensaje, input.getCreatedBy(), EventTypeEnum.DILIGENCIA_RECIBIDA.getEventType(), url);
        result.setCodigo(HttpStatus.CREATED.toString());
        result.setRespuesta(input);
        result.setError(false);
        return result;
    }

    /**
     * Builds and sends one personal Message whose detail comes from diligenciaDto, with the
     * receiver, text, event type and URL passed in as given. diligenciaDto must have an expediente
     * and a task with an organization.
     */
    public void notificaCambio(DiligenciaDto diligenciaDto, String mensaje, String receiver,
                               String eventType, String url){
        Message<BaseDetalle> message = new Message<>();
        BaseDetalle baseDetalle = new BaseDetalle();
        baseDetalle.setNombreCompletoEmisor(diligenciaDto.getNombreCompletoCreacion());
        // A null NIC or NUC becomes an empty string, so the detail never holds null for either.
        String nic = diligenciaDto.getExpediente().getFolioNic() != null ? diligenciaDto.getExpediente().getFolioNic(): "";
        String nuc = diligenciaDto.getExpediente().getFolioNuc() != null ? diligenciaDto.getExpediente().getFolioNuc(): "";
        baseDetalle.setNic(nic);
        baseDetalle.setNuc(nuc);
        message.setDetail(baseDetalle);
        message.setEventType(eventType);
        message.setPersonal(true);
        message.setReceiver(receiver);
        message.setMessage(mensaje);
        message.setUrl(url);
        // The task organization's value is cast to Long, so it must hold a Long or the cast throws
        // ClassCastException.
        message.setIdOrgLogica((Long) diligenciaDto.getTarea().getOrganizacion().getValue());
        enviarNotificacionService.enviaNotificacion(message);
    }
}
