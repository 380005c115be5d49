/*
 * Notifies the current titular of an expediente when a user has been given access to an external
 * diligencia that is still open. From the extracted diligencia it takes the last entry of
 * usuariosExpedientes, fills it with the diligencia's ids and name, looks up the titular through
 * SeagedExpedientesFeignService and sends a personal ACCESO_EXPEDIENTE message linking to the
 * external-diligencia update screen. Run returns an empty ActionMessageDTO whether a notice was
 * sent, skipped or failed.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.models.OptionString;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NotificacionDetalleDiligenciaExternaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO,
        ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService
            diligenciaActualizadaActionExtractorService;

    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(
            DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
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
    public com.drarenor.services.events.model.ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // Works on the diligencia from the extracted values rather than on the passed input.
        input = values.getDiligenciaDto();
        // The destination is usuarioDestino if present, otherwise the active task's assigned user,
        // which may itself be null; it only gates the notice and is not sent anywhere.
        OptionString destino =  input.getUsuarioDestino() != null ?
                input.getUsuarioDestino()
                : input.getEstadoTareaActivo().getUsuarioAsignado() != null ? input.getEstadoTareaActivo().getUsuarioAsignado() : null;

        // Notifies only when the active task is not FINALIZADA, some destination exists and the
        // list has an entry; estadoTareaActivo and its estado must be non-null because they are
        // read first.
        if(!input.getEstadoTareaActivo().getEstado().getNombre().equals(EstadoEnum.FINALIZADA.getNombre()) && destino != null && !input.getUsuariosExpedientes().isEmpty() ){
            // The newest access entry is the one announced, for example index 2 of three, and it
            // is updated in place. Its idExpediente is not set here, so the titular lookup uses
            // the value the entry already carries.
            UsuariosExpedienteDTO usuariosExpedienteDTO = input.getUsuariosExpedientes().get(input.getUsuariosExpedientes().size() - 1);
            usuariosExpedienteDTO.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
            usuariosExpedienteDTO.setNombreDiligencia(input.getNombreDiligencia());
            usuariosExpedienteDTO.setIdDilgencia(input.getId());
            usuariosExpedienteDTO.setIdTareaPadre(input.getTarea().getId());
            try{
                notificarUsuarioAsignado(usuariosExpedienteDTO);
            }catch (DrarenorException e){
                getLogger().error("Error al obtener la informacion del titular ", e);
            }
        }
        return new ActionMessageDTO();
    }

    /**
     * Fetches the titular first, so a failing lookup throws before any message is built or sent.
     * The entry's nombre is used both as the emitter name in the detail and as the assigned user
     * named in the text, and the titular's user name is the receiver.
     */
    private void notificarUsuarioAsignado(UsuariosExpedienteDTO usuariosExpedienteDTO) throws DrarenorException{
        TitularExpedienteDTO titularExpedienteDTO  = getFeignData(seagedExpedientesFeignService.showTitularActual(usuariosExpedienteDTO.getIdExpediente()));

        BaseDetalle baseDetalle = new BaseDetalle();
        baseDetalle.setNombreCompletoEmisor(usuariosExpedienteDTO.getNombre());

        Message<BaseDetalle> message = new Message<>();
        message.setDetail(baseDetalle);
        message.setCreatedBy(usuariosExpedienteDTO.getCreatedBy());
        message.setPersonal(true);
        message.setMessage("El usuario " + usuariosExpedienteDTO.getNombre() + " ha sido asignado para visualizar el detalle del expediente derivado de la solicitud " + usuariosExpedienteDTO.getNombreDiligencia());
        message.setReceiver(titularExpedienteDTO.getUserNameTitular());
        message.setEventType(EventTypeEnum.ACCESO_EXPEDIENTE.getEventType());
        // The empty URL is overwritten at once by the formatted route. With diligencia 10, config
        // 3 and parent task 55 it becomes diligencia/diligencia-externa/actualizar/10/3/55, and a
        // null id is formatted as the text null.
        message.setUrl("");
        message.setUrl(String.format("diligencia/diligencia-externa/actualizar/%s/%s/%s",
                usuariosExpedienteDTO.getIdDilgencia(),
                usuariosExpedienteDTO.getIdDiligenciaConfig(),
                usuariosExpedienteDTO.getIdTareaPadre()));

        enviarNotificacionService.enviaNotificacion(message);
    }
}
