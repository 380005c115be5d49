/*
 * Declares a Spring action constraint over diligencias whose extracted values are
 * ActualizarEstadoTareaActionValuesDTO, holding an extractor, a task update service and a status
 * lookup service.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEstadoTareaActionValuesDTO;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.events.extractor.ActualizarEstadoTareaDiligenciaExtractorService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CumplimentarInformacionDiligenciaActionConstraintService
    extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, ActualizarEstadoTareaActionValuesDTO,
        ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

  private ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService;
  private TareaUpdateServiceV2 tareaUpdateServiceV2;
  private EstadoDocumentShowService estadoDocumentShowService;

  @Override
  public ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
      String name) {
    return null;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
      ActualizarEstadoTareaActionValuesDTO values) {
    return null;
  }
  /**
   * Constructor injection has Spring supply all three collaborators when the bean is created, so
   * the fields are set before any method can run.
   */
  @Autowired
  public CumplimentarInformacionDiligenciaActionConstraintService(
      ActualizarEstadoTareaDiligenciaExtractorService actualizarEstadoTareaDiligenciaExtractorService,
      TareaUpdateServiceV2 tareaUpdateServiceV2,
      EstadoDocumentShowService estadoDocumentShowService
      ) {
    this.actualizarEstadoTareaDiligenciaExtractorService = actualizarEstadoTareaDiligenciaExtractorService;
    this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    this.estadoDocumentShowService = estadoDocumentShowService;
  }
}
