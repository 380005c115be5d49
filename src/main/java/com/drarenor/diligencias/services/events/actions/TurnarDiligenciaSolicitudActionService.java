/*
 * Hands a diligencia's task over to a destination user and unit, recording the handover as a new
 * POR_ATENDER state. Dependencies arrive by setter injection, and the extractor returned by
 * getActionExtractor supplies the task document that the base class passes to run. run reassigns
 * the task and replaces its active state entry with a new one that carries the destination and the
 * original entry's creator. It saves the task through TareaUpdateServiceV2 and fills in the reply
 * only when that save succeeds.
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
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TurnarDiligenciaSolicitudActionService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, ActualizarEstadoTareaActionValuesDTO
        , ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setActualizarEstadoTareaDiligenciaExtractorService(ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService) {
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

    /**
     * Ignores the name and always returns the single injected extractor.
     */
    @Override
    public ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return actualizarEstadoTareaDiligenciaExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, ActualizarEstadoTareaActionValuesDTO actionDetails) {
        ActionMessageDTO actionMessageDTO =  new ActionMessageDTO();
        TareaDocumentDTO tareaDocumentDTO = actionDetails.getTareaDocumentDTO();

        // The task is reassigned and flagged as multiple-turn even when no active state exists,
        // but these changes are saved only inside the branch below.
        tareaDocumentDTO.setUsuarioAsignado(input.getUsuarioDestino());
        tareaDocumentDTO.setOrganizacion(input.getUnidadDestino());
        tareaDocumentDTO.setTurnadoMultiple(true);
        // A null activo counts as inactive, and only the first active entry found is considered.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();
        if(estadoTareaActivo.isPresent()){
            estadoTareaActivo.get().setActivo(false);

            // The new entry repeats the destination user and unit set on the task, so the task and
            // its active state agree after the save.
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_ATENDER.getNombre());
            estadoTarea.setUsuarioAsignado(input.getUsuarioDestino());
            estadoTarea.setOrganizacion(input.getUnidadDestino());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            // createdBy is carried over from the replaced entry rather than taken from input.
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);

            // Message, code and payload are set only after update returns. If update throws, the
            // exception is printed and the reply goes back with those fields unset.
            try {
                tareaUpdateServiceV2.update(tareaDocumentDTO);
                actionMessageDTO.setMessage("Se turnodiligencia");
                actionMessageDTO.setCodigo("200");
                actionMessageDTO.setRespuesta(input);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // With no active state entry the reply is likewise empty, since nothing was saved.
        return actionMessageDTO;
    }
}
