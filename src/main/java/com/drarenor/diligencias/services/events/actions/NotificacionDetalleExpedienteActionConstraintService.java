/*
 * Notifies the current titular of an expediente when a user has been given access to view the
 * detail of a diligencia that is still open. It takes the last usuariosExpedientes entry of the
 * extracted diligencia, stamps it with the expediente id and the diligencia's ids and name, looks
 * up the titular through SeagedExpedientesFeignService and sends a personal ACCESO_EXPEDIENTE
 * message linking to the user's detail view. Run returns an empty ActionMessageDTO in every case.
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
public class NotificacionDetalleExpedienteActionConstraintService
        extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO,
        ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    private EnviarNotificacionService enviarNotificacionService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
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
        // Reads the updated diligencia from the extracted values instead of the passed input.
        input = values.getDiligenciaDto();
        // The destination is usuarioDestino, falling back to the active task's assigned user, and
        // may end up null; it is used only as a condition for notifying.
        OptionString destino =  input.getUsuarioDestino() != null ?
                input.getUsuarioDestino()
                : input.getEstadoTareaActivo().getUsuarioAsignado() != null ? input.getEstadoTareaActivo().getUsuarioAsignado() : null;

        // All three must hold: active task not FINALIZADA, a destination present and at least one
        // access entry. estadoTareaActivo and its estado are dereferenced first, so they must be
        // non-null.
        if(!input.getEstadoTareaActivo().getEstado().getNombre().equals(EstadoEnum.FINALIZADA.getNombre()) && destino != null && !input.getUsuariosExpedientes().isEmpty() ){
            // The newest entry, for example index 2 of three, is updated in place. Setting
            // idExpediente from the diligencia's expediente here supplies the id the titular
            // lookup below uses.
            UsuariosExpedienteDTO usuariosExpedienteDTO = input.getUsuariosExpedientes().get(input.getUsuariosExpedientes().size() - 1);
            usuariosExpedienteDTO.setIdExpediente(input.getExpediente().getId());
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
     * The titular lookup runs before the message is built, so if it throws, nothing is sent. The
     * entry's nombre is both the emitter in the detail and the user named in the text, and the
     * titular's user name is the receiver.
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
        // The placeholder empty URL is replaced right away. With diligencia 10, config 3 and
        // parent task 55 the route is diligencia/usuario/ver-detalle-diligencia/10/3/55, and any
        // null id appears as the text null.
        message.setUrl("");
        message.setUrl(String.format("diligencia/usuario/ver-detalle-diligencia/%s/%s/%s",
                usuariosExpedienteDTO.getIdDilgencia(),
                usuariosExpedienteDTO.getIdDiligenciaConfig(),
                usuariosExpedienteDTO.getIdTareaPadre()));

        enviarNotificacionService.enviaNotificacion(message);
    }
}
