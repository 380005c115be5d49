/*
 * Reassigns a task to the incoming diligencia's destination user and unit, and records the
 * matching state change. run loads the task named by the extracted values, then either moves it
 * from EN_AUTORIZACION to EN_ACTUALIZACION or marks it ASIGNADA. In the ASIGNADA case, outside the
 * ASIGNAR phase, the new user is also passed on to the task's responses and to tasks whose parent
 * is this one. cambioEstatus keeps the state history by closing the active entry and appending the
 * new one before persisting. cambiarUsuarioAsignado decides for each related task whether to
 * re-state it under the new user or only save it with a new creator.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The type Asignar solicitud action constraint service.
 */
@Service
public class AsignarSolicitudActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Returned for every action name by getActionExtractor, so it supplies the values that run
     * receives.
     */
    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    private TareaDocumentShowService tareaDocumentShowService;

    /**
     * Looks up child tasks by parent id during reassignment in run.
     */
    private TareaDocumentListService tareaDocumentListService;

    private EstadoDocumentShowService estadoDocumentShowService;



    /**
     * Used only for related tasks that cambiarUsuarioAsignado does not re-state.
     */
    private TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2;

    /**
     * Persists tasks in cambioEstatus. Its return value is the task that run keeps working with.
     */
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * Sets diligencia actualizada action extractor service.
     *
     * @param diligenciaActualizadaActionExtractorService the diligencia actualizada action extractor service
     */
    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    /**
     * Sets tarea document list service.
     *
     * @param tareaDocumentListService the tarea document list service
     */
    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
    }

    /**
     * Sets tarea document show service.
     *
     * @param tareaDocumentShowService the tarea document show service
     */
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    /**
     * Sets estado document show service.
     *
     * @param estadoDocumentShowService the estado document show service
     */
    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    /**
     * Sets tarea document create service v 2.
     *
     * @param tareaDocumentCreateServiceV2 the tarea document create service v 2
     */
    @Autowired
    public void setTareaDocumentCreateServiceV2(TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2) {
        this.tareaDocumentCreateServiceV2 = tareaDocumentCreateServiceV2;
    }

    /**
     * Sets tarea update service v 2.
     *
     * @param tareaUpdateServiceV2 the tarea update service v 2
     */
    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
            String name) {
       // The name is ignored, so every action this service runs is fed by the same extractor.
       return diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                DiligenciaActualizadaActionValuesDTO values) {
        // The task id comes from the extracted diligencia, while the new user and unit come from
        // the raw input.
        DiligenciaDto diligenciaDto = values.getDiligenciaDto();
        try {
            Optional<TareaDocumentDTO> optionalTarea = Optional.of(tareaDocumentShowService.findById(diligenciaDto.getTarea().getId()));
            if (optionalTarea.isPresent()) {
                TareaDocumentDTO tarea = optionalTarea.get();
                // The new user and unit are set before cambioEstatus, which copies them into the
                // new state entry.
                tarea.setUsuarioAsignado(input.getUsuarioDestino());
                tarea.setOrganizacion(input.getUnidadDestino());
                Optional<EstadoTareaDocumentDTO> oldEstadoTareaActivo = tarea.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
                // Only the first active entry is checked. A task under authorization goes to
                // EN_ACTUALIZACION, and its related tasks are left untouched.
                if (oldEstadoTareaActivo.isPresent() && oldEstadoTareaActivo.get().getEstado().getNombre().equals(EstadoEnum.EN_AUTORIZACION.getNombre())) {
                    // cambioEstatus returns the saved task; a failed update is rethrown.
                    tarea = cambioEstatus(estadoDocumentShowService.findByNombre(EstadoEnum.EN_ACTUALIZACION.getNombre()), tarea);
                } else {
                    tarea = cambioEstatus(estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()), tarea);
                    // Propagation is skipped in the ASIGNAR phase. It uses the user held by the
                    // saved task that cambioEstatus returned.
                    if (!tarea.getTareaRespuestas().isEmpty() && !actionConfig.getPhase().equals(FaseEnum.ASIGNAR)) {
                        cambiarUsuarioAsignado(tarea.getUsuarioAsignado(), tarea.getTareaRespuestas());
                    }
                    // Child tasks are those whose parent id is this task's id. They get the same
                    // user under the same phase rule as the responses.
                    List<TareaDocumentDTO> tareaAsociadas = tareaDocumentListService.findByIdTareaPadre(tarea.getId());
                    if (!tareaAsociadas.isEmpty() && !actionConfig.getPhase().equals(FaseEnum.ASIGNAR)) {
                        cambiarUsuarioAsignado(tarea.getUsuarioAsignado(), tareaAsociadas);
                    }
                }
            }
        } catch (GlobalException ge) {
            getLogger().error("Error al asignar la solicitud", ge);
            // GlobalException from the lookups or from cambiarUsuarioAsignado is rethrown
            // unchecked. The IllegalStateException raised inside cambioEstatus is not caught here
            // and propagates as is.
            throw new IllegalStateException("Error al asignar la solicitud", ge);
        }
        // Reached only when no exception escaped, so the fixed code 200 means the reassignment
        // ran. The response carries the original input.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("Tarea asignada exitosamente");
        return response;
    }

    /**
     * Closes the current active state and appends a new active state with nuevoEstado, so that at
     * most one entry stays active. It then persists the task. If no entry is active, the task is
     * persisted without a new state.
     */
    private TareaDocumentDTO cambioEstatus(EstadoDocumentDTO nuevoEstado, TareaDocumentDTO tareaDocumentDTO){
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(activo -> Boolean.TRUE.equals(activo.getActivo())).findFirst();
        if (estadoTareaActivo.isPresent()){
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            // The new entry takes the task's current user when one is set, and otherwise the user
            // of the entry being closed.
            if (!isEmpty(tareaDocumentDTO.getUsuarioAsignado())) {
                estadoTarea.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
            } else {
                estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            }
            estadoTarea.setOrganizacion(tareaDocumentDTO.getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            // The new entry is attributed to the user in the current security context, not to the
            // assignee.
            estadoTarea.setCreatedBy(getUserFromContext().getUsername());
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }
        // Persisting runs even when no entry was active, so user or unit changes made by the
        // caller are still saved.
        try {
            return tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al aceptar solicitud", e);
            throw new IllegalStateException("Error al aceptar solicitud", e);
        }
    }

    /**
     * Handles each related task in one of two ways. An ACTO_INVESTIGACION task, or a SOLICITUD
     * whose active state is POR_ENVIAR or CREADA, gets the new user and a fresh entry with its
     * current state, saved through cambioEstatus. Any other task only has createdBy changed and is
     * saved through the create service.
     */
    private void cambiarUsuarioAsignado(OptionString usuarioAsignado, List<TareaDocumentDTO> tareaDocumentList) throws GlobalException {
        for (TareaDocumentDTO tareaRespuesta: tareaDocumentList) {
            Optional<EstadoTareaDocumentDTO> estadoTareaDocument = tareaRespuesta.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
            // The || short-circuits, so an ACTO_INVESTIGACION task needs no active entry, but a
            // SOLICITUD must have one for get() to succeed. Example: a SOLICITUD in CREADA is
            // re-stated as CREADA under the new user, while one in any other state falls to the
            // else branch.
            if (tareaRespuesta.getTipoTarea().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia()) ||
                    (tareaRespuesta.getTipoTarea().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia()) && (estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.POR_ENVIAR.getNombre()) ||  estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.CREADA.getNombre())))) {
                // The user option's value is cast to String and used as the creator, so the option
                // must hold a String value.
                tareaRespuesta.setCreatedBy((String) usuarioAsignado.getValue());
                tareaRespuesta.setUsuarioAsignado(usuarioAsignado);
                cambioEstatus(estadoTareaDocument.get().getEstado(), tareaRespuesta);
                if (tareaRespuesta.getTipoTarea().equals(TipoDiligenciaEnum.SOLICITUD)) {
                }
            } else {
                tareaRespuesta.setCreatedBy((String) usuarioAsignado.getValue());
                tareaDocumentCreateServiceV2.save(tareaRespuesta);
            }
        }
    }
}
