/*
 * Cancels the answer tareas attached to a diligencia's tarea. run finds the tarea by the
 * diligencia's business id and hands each entry of its tareaRespuestas to cancelarTarea. A
 * GlobalException from one answer is logged and the loop goes on. cancelarTarea skips answers that
 * have no active state or are already CANCELADA. For the others it closes the active state,
 * appends a new active CANCELADA state and saves the answer. The response is code "200" even when
 * the tarea or its answer list is null, or when some answers failed.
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

/**
 * Servicio que implementa la cancelación de respuestas asociadas a una diligencia
 */
@Service
public class CancelarRespuestasActionService extends ActionConstraintBase<DiligenciaDto,
    DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
    DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  /**
   * Finds the tarea by the diligencia's business id.
   */
  private TareaDocumentShowService tareaDocumentShowService;

  /**
   * Fetches the CANCELADA state document by name.
   */
  private EstadoDocumentShowService estadoDocumentShowService;

  /**
   * Saves each answer tarea after its state list is changed.
   */
  private TareaUpdateServiceV2 tareaUpdateServiceV2;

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

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
    // A missing tarea or a null answer list is not an error here; nothing is cancelled and the
    // success response below is still returned.
    if(tareaDTO != null && tareaDTO.getTareaRespuestas() !=null) {
      for (TareaDocumentDTO respuesta: tareaDTO.getTareaRespuestas()) {
        // Each answer is handled in its own try, so one failure does not stop the others.
        try {
          cancelarTarea(respuesta);
        } catch (GlobalException e) {
          getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
      }
    }

    ActionMessageDTO response = new ActionMessageDTO();
    response.setMessage("¡Diligencias de respuesta canceladas!");
    response.setRespuesta(input);
    response.setCodigo("200");

    return response;
  }

  /**
   * Throws GlobalException from the save, and run logs it for each answer.
   */
  private void cancelarTarea(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
    Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
    if(estadoTareaActivo.isPresent()){
      EstadoTareaDocumentDTO estadoActual = estadoTareaActivo.get();
      // Answers already in CANCELADA are skipped, so running this again adds no duplicate entries.
      if(!estadoActual.getEstado().getNombre().equals(EstadoEnum.CANCELADA.getNombre())){
        // The old state is switched off before the new active entry is appended, so only the new
        // one stays active.
        estadoActual.setActivo(false);
        EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
        EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.CANCELADA.getNombre());
        estadoTarea.setOrganizacion(estadoActual.getOrganizacion());
        estadoTarea.setEstado(nuevoEstado);
        estadoTarea.setActivo(true);
        estadoTarea.setCreatedBy(estadoActual.getCreatedBy());
        estadoTarea.setObservaciones("Se canceló la actuación solicitud");
        tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        // Saves the answer tarea with its updated state list.
        tareaUpdateServiceV2.update(tareaDocumentDTO);
      }
    }
  }
}
