/*
 * Assigns the task tied to a diligencia to the logged-in user and passes that assignment on to its
 * response tasks. run finds the task by the diligencia's id, builds an OptionString from the
 * current user, and writes it to the task and to the diligencia's usuarioDestino field. It then
 * moves the task to ASIGNADA through cambioEstatus. cambiarUsuarioAsignado then walks the response
 * tasks of the task that the update returned, either recording a new active state for each one or
 * saving it through the create service. cambioEstatus keeps a task's history: it deactivates the
 * active state entry and appends a new active one before saving the task.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.models.OptionString;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AutoasignarDiligenciaSolicitudActionConstraintService extends
        ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {


    private TareaDocumentShowService tareaDocumentShowService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * Used only for response tasks that cambiarUsuarioAsignado does not move through
     * cambioEstatus.
     */
    private TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2;


    /**
     * Used only to copy the assigned user into the diligencia, so the diligencia and the task name
     * the same user.
     */
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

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
    public void setTareaDocumentCreateServiceV2(TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2) {
        this.tareaDocumentCreateServiceV2 = tareaDocumentCreateServiceV2;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // A GlobalException is logged and rethrown, so the response below reports code 200 only
        // when no such error occurred.
        try {
            UserSeagedSecurity userFromContext = getUserFromContext();
            // The diligencia's id is the task's business id. Optional.ofNullable turns a missing
            // task into a skip, so a diligencia without a task still gets the success response.
            Optional<TareaDocumentDTO> optionalTarea = Optional.ofNullable(tareaDocumentShowService.findByIdNegocio(input.getId()));
            if (optionalTarea.isPresent()) {
                TareaDocumentDTO tarea = optionalTarea.get();
                // The option's value holds the username and its label the full name;
                // cambiarUsuarioAsignado later casts the value back to String.
                OptionString usuarioAsignado = new OptionString();
                usuarioAsignado.setValue(userFromContext.getUsername());
                usuarioAsignado.setLabel(userFromContext.getNombreCompleto());
                usuarioAsignado.setActive(true);
                tarea.setUsuarioAsignado(usuarioAsignado);

                diligenciaSimpleUpdateService.updateField(input.getId(),"usuarioDestino",usuarioAsignado);

                // The result replaces the task. cambioEstatus returns an empty TareaDocumentDTO
                // when the task has no active state, and the next line reads
                // from whatever is returned.
                tarea = cambioEstatus(estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()), tarea);

                // Reads the assigned user and the response tasks from the task returned by the
                // update, not from the local copy set above.
                cambiarUsuarioAsignado(tarea.getUsuarioAsignado(), tarea.getTareaRespuestas());
            }
        } catch (GlobalException e) {
            getLogger().error("Error al asignar la solicitud", e);
            throw new IllegalStateException("Error al asignar la solicitud", e);
        }
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("Tarea asignada exitosamente");
        return response;
    }


    /***
     * Cambia estatus de tarea
     */
    private TareaDocumentDTO cambioEstatus(EstadoDocumentDTO nuevoEstado, TareaDocumentDTO tareaDocumentDTO) throws SeagedException {

        // Boolean.TRUE.equals treats a null activo as inactive. If several entries are active,
        // only the first is replaced.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        if (estadoTareaActivo.isPresent()) {
            //se desactiva el estado activo
            estadoTareaActivo.get().setActivo(false);
            //se crea un nuevo estado asignado e la tarea
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            // A user already on the task wins; otherwise the previously active entry's user
            // carries over. When called from run, the task has just been given the current user.
            if (!isEmpty(tareaDocumentDTO.getUsuarioAsignado())) {
                estadoTarea.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
            } else {
                estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            }
            estadoTarea.setOrganizacion(tareaDocumentDTO.getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            // createdBy is the logged-in user read from the security context, separate from the
            // assignee chosen above.
            UserSeagedSecurity userFromContext = getUserFromContext();
            //VALIDAR SI DEBE SER USUARIO LOGUEADO O EL USUARIO ASIGNADO
            estadoTarea.setCreatedBy(userFromContext.getUsername());
            //se guarda en su lista
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);

            // An update failure is logged and rethrown.
            try {
                return tareaUpdateServiceV2.update(tareaDocumentDTO);
            } catch (GlobalException e) {
                getLogger().error("Error al aceptar solicitud", e);
                throw new IllegalStateException("Error al aceptar solicitud", e);
            }
        }

        // Reached when the task has no active state: nothing is saved, and the caller gets an
        // empty task instead of the one passed in.
        return new TareaDocumentDTO();
    }

    /**
     * Sets each response task's creator to the assignee's value, then either records a new state
     * for the task or saves it.
     */
    private void cambiarUsuarioAsignado(OptionString usuarioAsignado, List<TareaDocumentDTO> tareaDocumentList) throws GlobalException {
        for (TareaDocumentDTO tareaRespuesta : tareaDocumentList) {
            Optional<EstadoTareaDocumentDTO> estadoTareaDocument = tareaRespuesta.getEstadoTarea()
                    .stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
            // Since && binds tighter than ||, an ACTO_INVESTIGACION task takes this branch
            // whatever its state. A SOLICITUD task takes it only when it has an active state named
            // POR_ENVIAR or CREADA.
            if (tareaRespuesta.getTipoTarea().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia())
                    || tareaRespuesta.getTipoTarea().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())
                    && estadoTareaDocument.isPresent()
                    && (estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.POR_ENVIAR.getNombre())
                    || estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.CREADA.getNombre()))) {

                tareaRespuesta.setCreatedBy((String) usuarioAsignado.getValue());
                tareaRespuesta.setUsuarioAsignado(usuarioAsignado);
                // The task's current state is passed as the new state, so the state name stays the
                // same but a fresh active entry is recorded under the new user. The returned task
                // is discarded.
                cambioEstatus(estadoTareaDocument.get().getEstado(), tareaRespuesta);

            } else {
                tareaRespuesta.setCreatedBy((String) usuarioAsignado.getValue());
                // Any other response task is saved through the create service with only its
                // creator changed.
                tareaDocumentCreateServiceV2.save(tareaRespuesta);
            }
        }


    }
}
