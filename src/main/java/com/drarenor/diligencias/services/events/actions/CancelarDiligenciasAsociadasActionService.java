/*
 * Cancels every tarea whose parent is the input diligencia's tarea. run lists those child tareas
 * and passes each one to cancelarTarea. A GlobalException from one child is logged, and the loop
 * moves on to the next child, so children handled before it stay cancelled. The response has code
 * "200" even when some children failed or none exist. cancelarTarea leaves a tarea alone if it has
 * no active state or is already CANCELADA. Otherwise it closes the active state, appends a new
 * active CANCELADA state with a fixed observation, and saves the tarea.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.exceptions.GlobalException;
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

/**
 * Servicio que implementa la cancelación de diligencias asociadas a una diligencia padre
 */
@Service
public class CancelarDiligenciasAsociadasActionService extends ActionConstraintBase<DiligenciaDto,
    DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
    DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  /**
   * Fetches the CANCELADA state document by name.
   */
  private EstadoDocumentShowService estadoDocumentShowService;

  /**
   * Saves each child tarea after its state list is changed.
   */
  private TareaUpdateServiceV2 tareaUpdateServiceV2;

  /**
   * Lists the tareas that have a given parent tarea id.
   */
  private TareaDocumentListService tareaDocumentListService;

  @Autowired
  public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
    this.estadoDocumentShowService = estadoDocumentShowService;
  }

  @Autowired
  public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
    this.tareaDocumentListService = tareaDocumentListService;
  }

  @Autowired
  public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
    this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    // The lookup uses the tarea id held by the input, so input.getTarea() must not be null.
    List<TareaDocumentDTO> tareasAsociadas = tareaDocumentListService.findByIdTareaPadre(input.getTarea().getId());
    for(TareaDocumentDTO tareaAsociada : tareasAsociadas){
      // The try is inside the loop so that one failing child does not stop the rest from being
      // cancelled.
      try {
        cancelarTarea(tareaAsociada);
      } catch (GlobalException e) {
        getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
      }
    }

    // The fixed success message does not reflect how many children were actually cancelled.
    ActionMessageDTO response = new ActionMessageDTO();
    response.setMessage("¡Diligencias asociadas canceladas!");
    response.setRespuesta(input);
    response.setCodigo("200");

    return response;
  }

  /**
   * Throws GlobalException from the save, which run catches for each child.
   */
  private void cancelarTarea(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
    Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
    if(estadoTareaActivo.isPresent()){
      EstadoTareaDocumentDTO estadoActual = estadoTareaActivo.get();
      // The already-CANCELADA check keeps repeated runs from adding duplicate cancellation entries
      // to the history.
      if(!estadoActual.getEstado().getNombre().equals(EstadoEnum.CANCELADA.getNombre())){
        // The old state is switched off before appending, so the new entry becomes the only active
        // one.
        estadoActual.setActivo(false);
        EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
        EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.CANCELADA.getNombre());
        estadoTarea.setOrganizacion(estadoActual.getOrganizacion());
        estadoTarea.setEstado(nuevoEstado);
        estadoTarea.setActivo(true);
        estadoTarea.setCreatedBy(estadoActual.getCreatedBy());
        estadoTarea.setObservaciones("Se canceló la actuación solicitud");
        tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        tareaUpdateServiceV2.update(tareaDocumentDTO);
      }
    }
  }
}
