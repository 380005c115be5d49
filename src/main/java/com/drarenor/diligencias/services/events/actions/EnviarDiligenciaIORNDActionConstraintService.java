/*
 * Moves a diligencia's process task to the ENVIADA state and stamps a send date on both the task
 * and the diligencia. run loads the task by the diligencia's id and reassigns it to the
 * originating user and organization. It then switches off the first active state entry and appends
 * a new active ENVIADA entry. Next it writes one shared timestamp into the task's embedded
 * diligencia, saves the task, and updates the diligencia's own fechaEnvio field. Errors while
 * building the new state are only logged, while persistence errors stop the action.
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
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Event action over a DiligenciaDto and its DiligenciaConfigDTO that takes no action values, hence
 * the empty values type; run never reads the values argument.
 */
@Service
public class EnviarDiligenciaIORNDActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        ActionExtractorBase<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private TareaDocumentShowService tareaDocumentShowService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private DiligenciaSimpleUpdateService diligenciaUpdateV2Service;

    /**
     * Collaborators arrive through setter injection, so each field stays null if the class is
     * created outside the Spring container.
     */
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaSimpleUpdateService diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The task is looked up with the diligencia's id, so each task document is keyed by the
        // diligencia it belongs to.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // One Date is created up front so the task's embedded copy and the stored diligencia
        // receive exactly the same send timestamp.
        Date fechaEnvio = new Date();
        // Boolean.TRUE.equals counts a null activo as inactive, and findFirst takes only the first
        // active entry, so any later active entries are left as they are.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();

        try {
            tareaDocumentDTO.setUsuarioAsignado(getUsuarioOrigen());
            tareaDocumentDTO.setOrganizacion(getOrganizacionOrigen());
            // With no active entry no ENVIADA entry is appended, yet the task is still reassigned
            // above and saved below.
            if (estadoTareaActivo.isPresent()) {
                // The old entry is switched off in place rather than removed, so the state list
                // keeps its history and the appended entry becomes the current one.
                estadoTareaActivo.get().setActivo(false);
                EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.ENVIADA.getNombre());
                estadoTarea.setUsuarioAsignado(getUsuarioOrigen());
                estadoTarea.setOrganizacion(getOrganizacionOrigen());
                estadoTarea.setEstado(nuevoEstado);
                estadoTarea.setActivo(true);
                // createdBy is carried over from the entry being replaced instead of being taken
                // from the current user.
                estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
                estadoTarea.setObservaciones("Actuación Enviada");
                // The entry goes into the task DTO's own list, so it is persisted only by the
                // tareaUpdateServiceV2.update call further down.
                tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            }

        } catch (SeagedException e) {
            // A SeagedException is logged and swallowed here; execution continues to the save with
            // whatever fields were already set before the throw.
            getLogger().error("Error  {}", e.getMessage(), e);
        }
        // On GlobalException the failure is logged and rethrown, so callers see the error.
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            // The task is updated before the diligencia; if the task update fails, the send date
            // is not written on the diligencia.

            if (!isEmpty(tareaDocumentDTO.getDiligencia()))
                tareaDocumentDTO.getDiligencia().setFechaEnvio(fechaEnvio);

            tareaUpdateServiceV2.update(tareaDocumentDTO);
            // The property is named by a string, so it must match the stored diligencia field
            // "fechaEnvio" exactly.
            diligenciaUpdateV2Service.updateField(input.getId(), "fechaEnvio", fechaEnvio);
            response.setMessage("¡Cambio de estado realizado de manera correcta!");
            response.setRespuesta(input);
            // The code is set only after both writes return, so a "200" response means the task
            // and the diligencia were both updated.
            response.setCodigo("200");
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            // The GlobalException is kept as the cause, so its stack trace reaches whoever handles
            // the IllegalStateException.
            throw new IllegalStateException("Error al ejecutar la accion", e);
        }

        return response;
    }
}
