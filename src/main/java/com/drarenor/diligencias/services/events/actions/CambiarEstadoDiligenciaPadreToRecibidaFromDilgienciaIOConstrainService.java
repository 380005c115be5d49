/*
 * Moves the parent diligencia's task to the RECIBIDA state whenever the input names a parent. It
 * loads the task keyed by the parent id, deactivates the first active state entry and appends a
 * new active RECIBIDA entry. That new entry copies the assigned user, organization and creator
 * from the old one. The task is saved through TareaUpdateServiceV2 and the input is echoed back
 * with code 200.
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
public class CambiarEstadoDiligenciaPadreToRecibidaFromDilgienciaIOConstrainService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public CambiarEstadoDiligenciaPadreToRecibidaFromDilgienciaIOConstrainService(TareaDocumentShowService tareaDocumentShowService,
                                                                                  TareaUpdateServiceV2 tareaUpdateServiceV2,
                                                                                  EstadoDocumentShowService estadoDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    /**
     * Returns the same success response whether or not a parent was present; only a failed save
     * ends the method early.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        // A null parent id skips the lookup and save entirely, and the method still reports
        // success.
        if (input.getIdDiligenciaPadre() != null) {
            // The parent id doubles as the task's business id, so it is the parent's task that is
            // changed.
            TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getIdDiligenciaPadre());
            // Matches only entries whose activo is exactly Boolean.TRUE; with several active
            // entries only the first in list order is retired.
            Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
            // When no entry is active, nothing is appended, yet the unchanged task is still saved.
            if (estadoTareaActivo.isPresent()) {
                estadoTareaActivo.get().setActivo(false);
                EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                // The target state document is fetched by the name EstadoEnum.RECIBIDA supplies.
                EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.RECIBIDA.getNombre());
                estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
                estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
                estadoTarea.setEstado(nuevoEstado);
                // Unlike the created and updated timestamps some sibling actions set, this entry
                // gets no dates here, only the active flag and the copied fields.
                estadoTarea.setActivo(true);
                estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
                tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            }
            try {
                // A GlobalException on save is logged and rethrown, so no success response is
                // returned.
                tareaUpdateServiceV2.update(tareaDocumentDTO);
            } catch (GlobalException e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
                // The GlobalException is wrapped as the cause of an unchecked exception, so
                // callers see the original error.
                throw new RuntimeException(e);
            }
        }
        // The response echoes the input unchanged, not the updated task.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se cambio el estado de la actuación Hija de forma correcta!");
        return response;
    }
}
