/*
 * Sends a task to authorization. The task is loaded by the input's id. If it has an active state
 * entry, that entry is switched off and a new active EN_AUTORIZACION entry is appended. The new
 * entry carries the destination user and unit, timestamps, the current user as creator and a fixed
 * observation. In every case the task itself is reassigned to the destination user and unit and
 * then saved. Unlike the rejection flow, a save failure is rethrown as an IllegalStateException.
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
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SolicitarAutorizacionActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**  Servicio para mostrar estado del documento. */
    private EstadoDocumentShowService estadoDocumentShowService;
    /** Servicio de tareas documento para la modificacion de tareas. */
    private TareaDocumentShowService tareaDocumentShowService;
    /** Servicio de actualizacion de tareas*/
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * Setter injection: the three services stay null until Spring calls these setters.
     */
    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }
    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO values) {
        // The task is looked up by a business id equal to the diligencia's own id.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // Only the first entry whose activo is exactly TRUE is taken. An entry with a null activo
        // counts as inactive.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO
                .getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        if(estadoTareaActivo.isPresent()){
            estadoTareaActivo.get().setActivo(Boolean.FALSE);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.EN_AUTORIZACION.getNombre());
            // The new state entry records the same destination user and unit that are later set on
            // the task itself.
            estadoTarea.setUsuarioAsignado(input.getUsuarioDestino());
            estadoTarea.setOrganizacion(input.getUnidadDestino());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(Boolean.TRUE);
            // The two separate new Date() calls can differ by a few milliseconds.
            estadoTarea.setCreated(new Date());
            estadoTarea.setUpdated(new Date());
            try {
                // If the user cannot be read from the security context, the error is logged and
                // the entry is kept without createdBy.
                estadoTarea.setCreatedBy(getUserFromContext().getUsername());
            } catch (SeagedException e) {
                getLogger().error("Error al obtener el contexto de seguridad en la accion en {}", this.getClass(), e);
            }
            estadoTarea.setObservaciones("¡La actuación fue enviada a autorización!");
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }
        // This runs even when no active entry was found, so the task can be reassigned and saved
        // with no new state entry.
        tareaDocumentDTO.setUsuarioAsignado(input.getUsuarioDestino());
        tareaDocumentDTO.setOrganizacion(input.getUnidadDestino());
        // An update failure is logged and propagated, so no success response is returned.
        try {
            tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            throw new IllegalStateException("Error al ejecutar la accion", e);
        }
        // This is reached only after a successful update, so code "200" here always means the task
        // was saved.
        ActionMessageDTO response= new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Cambio de estado realizado de manera correcta!");
        return response;
    }

}
