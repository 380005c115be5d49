/*
 * Rejects a task. It takes the task document from the extracted values and switches off its first
 * active state entry. It then appends a new active entry whose state is looked up by the RECHAZADA
 * name, with the input's motivoEstado as observations and the current user as creator. Before
 * saving, it clears the task's organization and assigned user. A filled response with code "200"
 * comes back only when the update succeeds; otherwise run returns an empty ActionMessageDTO.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEstadoTareaActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.events.extractor.ActualizarEstadoTareaDiligenciaExtractorService;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RechazarDiligenciaSolicitudActionService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        ActualizarEstadoTareaActionValuesDTO, ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO,
        DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Servicio que hace el llamado de generar el extractor para extraer los datos de la tarea a actualizar
     */
    private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;

    /**
     * Servicio para buscar el estado a actualizar de la tarea
     */
    private EstadoDocumentShowService estadoDocumentShowService;

    /**
     * Servicio que hace llamado de la actualización de la Tarea con el estado correspondiente
     */
    private TareaUpdateServiceV2 tareaUpdateServiceV2;


    /**
     * Setter injection: the three fields stay null until Spring calls these setters, so run relies
     * on the bean having been fully wired.
     */
    @Autowired
    public void setActualizarEstadoTareaDiligenciaExtractorService(
            ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService) {
        this.actualizarEstadoTareaDiligenciaExtractorService = actualizarEstadoTareaDiligenciaExtractorService;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return this.actualizarEstadoTareaDiligenciaExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                ActualizarEstadoTareaActionValuesDTO values) {
        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        TareaDocumentDTO tareaDocumentDTO = values.getTareaDocumentDTO();
        // Only the first entry whose activo is exactly TRUE is taken. An entry with a null activo
        // counts as inactive, because Boolean.TRUE.equals(null) is false.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO
                .getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        if (estadoTareaActivo.isPresent()) {
            // The previous active entry is switched off before the new one is appended, so the
            // appended entry is the one marked active by this action.
            estadoTareaActivo.get().setActivo(Boolean.FALSE);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            // The state document is looked up by the display name held in the enum constant, not
            // by an id.
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.RECHAZADA.getNombre());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(Boolean.TRUE);
            estadoTarea.setObservaciones(input.getMotivoEstado());
            // If the user cannot be read from the security context, the error is logged and the
            // entry is still saved, without createdBy.
            try {
                estadoTarea.setCreatedBy(getUserFromContext().getUsername());
            } catch (SeagedException e) {
                getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
            }
            // Both fields are set to null on the task itself, so the update persists the rejected
            // task with no organization and no assigned user.
            tareaDocumentDTO.setOrganizacion(null);
            tareaDocumentDTO.setUsuarioAsignado(null);
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            // Any Exception from the update is logged and swallowed. The caller then receives the
            // empty message, with no code "200" and no respuesta.
            try {
                tareaUpdateServiceV2.update(tareaDocumentDTO);
                actionMessageDTO.setMessage("Se rechazo diligencia");
                actionMessageDTO.setCodigo("200");
                actionMessageDTO.setRespuesta(input);
            } catch (Exception e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            }
        }
        // When no entry is active, nothing is changed or saved, and the same empty message is
        // returned.
        return actionMessageDTO;
    }
}
