/*
 * Moves a diligencia's task into the EN_ACTUALIZACION state by closing its current active state
 * entry and appending a new one. The base class obtains the task values through the extractor
 * returned by getActionExtractor and passes them to run as actionDetails. run edits the task
 * document in place, looks up the target state by name and saves the task through
 * TareaUpdateServiceV2. It builds the reply from the original input.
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
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SolicitarInformacionDiligenciaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, ActualizarEstadoTareaActionValuesDTO
        , ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * The name argument is ignored, and every action name gets the same extractor.
     */
    @Override
    public ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return this.actualizarEstadoTareaDiligenciaExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, ActualizarEstadoTareaActionValuesDTO actionDetails) {
        /*Se instancia el nuevo estado */
        EstadoTareaDocumentDTO nuevoEstado = new EstadoTareaDocumentDTO();
        TareaDocumentDTO tareaShow = actionDetails.getTareaDocumentDTO();
        //se marca como inactivo el estado activo actual
        Optional<EstadoTareaDocumentDTO> estadoTareaDocumentActivo = tareaShow.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();
        // The old entry is closed before the new active one is appended, so the task is saved with
        // its previous state marked inactive.
        estadoTareaDocumentActivo.ifPresent(estadoTareaDocument -> estadoTareaDocument.setActivo(false));

        // With no active entry nothing is saved and nuevoEstado is discarded, yet the same 200
        // reply below is still returned.
        if(estadoTareaDocumentActivo.isPresent()){
            EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombre(EstadoEnum.EN_ACTUALIZACION.getNombre());
            // The new state keeps the user assigned to the state it replaces and takes its
            // observation text from input.getMotivoEstado().
            nuevoEstado.setUsuarioAsignado(estadoTareaDocumentActivo.get().getUsuarioAsignado());
            nuevoEstado.setEstado(estadoDocument);
            nuevoEstado.setObservaciones(input.getMotivoEstado());
            nuevoEstado.setActivo(true);

            // The list is mutated in place, so the task passed to update already holds both the
            // closed entry and the new one.
            tareaShow.getEstadoTarea().add(nuevoEstado);

            try {
                tareaUpdateServiceV2.update(tareaShow);
            } catch (GlobalException e) {
                // Update failures propagate instead of reaching the 200 response.
                throw new IllegalStateException(e);
            }
        }

        // The reply echoes the unchanged input as its payload, whether or not a save happened.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("Tarea aceptada exitosamente");
        return response;
    }

    @Autowired
    public void setActualizarEstadoTareaDiligenciaExtractorService(ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService) {
        this.actualizarEstadoTareaDiligenciaExtractorService = actualizarEstadoTareaDiligenciaExtractorService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }
}
