/*
 * Advances the input diligencia's own task to its next state, depending on whether an authorizing
 * organization type is configured. The task is loaded by the input's id and its first active state
 * entry is found. With an authorizer type set, that entry is replaced by an active POR_AUTORIZAR
 * entry; without it, by POR_ENVIAR. The new entry copies the assigned user, organization and
 * creator from the old one. The task is saved in every case and the input is echoed back with code
 * 200.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CambiarEstadoTareaDilignciasIOActionConstraitService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public CambiarEstadoTareaDilignciasIOActionConstraitService(TareaDocumentShowService tareaDocumentShowService,
                                                                TareaUpdateServiceV2 tareaUpdateServiceV2,
                                                                EstadoDocumentShowService estadoDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    /**
     * The task is loaded and saved on every call, and only the choice of the new state depends on
     * the configuration.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // Uses the input's own id as the task's business id, unlike the parent-based actions.
        TareaDocumentDTO  tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // Matches only entries whose activo is exactly Boolean.TRUE; if several are active only
        // the first in list order is replaced.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        // For example, a config with an authorizing organization type leads to POR_AUTORIZAR,
        // while an empty one leads to POR_ENVIAR in the else branch.
        if(!isEmpty(config.getTipoOrganizacionAutorizador())) {
            // Without an active entry, this branch adds nothing, and the else branch is not tried
            // either.
            if(estadoTareaActivo.isPresent()){
                // The old entry is deactivated in place so the saved history keeps it while the
                // new entry becomes the active one.
                estadoTareaActivo.get().setActivo(false);
                EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                // The state document is fetched by the name EstadoEnum.POR_AUTORIZAR supplies.
                EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_AUTORIZAR.getNombre());
                estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
                estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
                estadoTarea.setEstado(nuevoEstado);
                estadoTarea.setActivo(true);
                estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
                tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            }
        } else if (estadoTareaActivo.isPresent()) {
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            // The state document is fetched by the name EstadoEnum.POR_ENVIAR supplies.
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_ENVIAR.getNombre());
            estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            // The new entry goes into the fetched DTO's own list, which is what the save below
            // persists.
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }

        try {
            // The save runs in both branches; errors are logged and rethrown so no success
            // response is returned.
            tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            throw new IllegalStateException("Error al guardar el estado de la tarea", e);
        }
        // The response echoes the input rather than the updated task.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se cambio el estado de la actuación de tipo IO correctamente!");
        return response;
    }
}
