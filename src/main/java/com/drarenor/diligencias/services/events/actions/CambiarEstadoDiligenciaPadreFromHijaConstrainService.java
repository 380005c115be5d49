/*
 * Marks the parent of a response diligencia as finished by editing the parent's task state
 * history. When the input is flagged as a response, it loads the task whose business id is the
 * parent diligencia id. It deactivates the first active state entry and appends a new active
 * FINALIZADA entry that copies that entry's assigned user, organization and creator. The task is
 * then saved through TareaUpdateServiceV2, and the input is echoed back with code 200.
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

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CambiarEstadoDiligenciaPadreFromHijaConstrainService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public CambiarEstadoDiligenciaPadreFromHijaConstrainService(TareaDocumentShowService tareaDocumentShowService,
                                                                TareaUpdateServiceV2 tareaUpdateServiceV2,
                                                                EstadoDocumentShowService estadoDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    /**
     * Returns the same success response whether or not any change was made; only a failed save
     * stops the method, by throwing.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        // A flag that isEmpty reports as empty skips all work and falls straight through to the
        // success response.
        if(!isEmpty(input.getEsDiligenciaRespuesta())) {
            if (input.getEsDiligenciaRespuesta().booleanValue() && !isEmpty(input.getEsDiligenciaRespuesta())) {
                // The parent diligencia id is used as the task's business id, so the task edited
                // is the parent's, not the one of the input.
                TareaDocumentDTO  tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getIdDiligenciaPadre());
                // Only entries whose activo is exactly Boolean.TRUE match, so null or false
                // entries are ignored; if several are active, only the first in list order is
                // retired and the others stay active.
                Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
                // With no active entry the history is left as it was, but the task is still saved
                // below.
                if(estadoTareaActivo.isPresent()){
                    // The old entry is switched off in place on the fetched DTO, so the saved list
                    // keeps it as history while the new entry becomes the active one.
                    estadoTareaActivo.get().setActivo(false);
                    EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                    // The target state document is looked up by the name EstadoEnum.FINALIZADA
                    // supplies.
                    EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre());
                    estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
                    estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
                    estadoTarea.setEstado(nuevoEstado);
                    // Both timestamps are set to the moment of the change, from two separate Date
                    // objects.
                    estadoTarea.setUpdated(new Date());
                    estadoTarea.setCreated(new Date());
                    estadoTarea.setActivo(true);
                    estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
                    // Appending to the fetched DTO's own list is what makes the new entry part of
                    // the save.
                    tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
                }
                try {
                    tareaUpdateServiceV2.update(tareaDocumentDTO);
                } catch (GlobalException e) {
                    // A failed save is logged and passed on to the caller.
                    getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
                    throw new IllegalStateException("Error al ejecutar la accion en " + this.getClass().getName(), e);
                }
            }
        }
        // The response carries the unchanged input, not the updated task.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se cambio el estado de la actuación Hija de forma correcta!");
        return response;
    }
}
