/*
 * Creates the task that answers a MensajeIO for a diligencia, unless the diligencia already has
 * one. run guards on input.getTarea() and calls createTarea. createTarea copies expediente,
 * classification and destination data from the input into a task DTO, saves it, stores the new
 * task's id in the diligencia's "tarea" field and then updates the input itself. Because the input
 * is returned as the response, the caller sees the saved task and the new flags, and a later run
 * on the same object skips creation.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaRespuestaIOActionConstraintService extends
    ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,DiligenciaDto,DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  private static final ObjectMapper objectMapper = new ObjectMapper();
  private TareaDocumentCreateService tareaDocumentCreateService;
  private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
  private DiligenciaShowService diligenciaShowService;

  @Autowired
  public void setTareaDocumentCreateService(
      TareaDocumentCreateService tareaDocumentCreateService) {
    this.tareaDocumentCreateService = tareaDocumentCreateService;
  }
  @Autowired
  public void setDiligenciaSimpleUpdateService(
      DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
    this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
  }
  @Autowired
  public void setDiligenciaShowService(
      DiligenciaShowService diligenciaShowService) {
    this.diligenciaShowService = diligenciaShowService;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config,
      ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    ActionMessageDTO response = new ActionMessageDTO();
    try {
        // Skipping when a task exists keeps repeated runs from saving a second task for the same
        // diligencia.
        if(isEmpty(input.getTarea())){
          createTarea(input,config,actionConfig.getPhase());
        }
    } catch (GlobalException ge) {
        getLogger().error("Error al crear tarea de solicitud MensajeIO con ID {}",
            input.getMensajeIoDTO().getId(), ge);
        throw new RuntimeException("Error al crear tarea de solicitud MensajeIO con ID "
            + input.getMensajeIoDTO().getId());
    }
    response.setRespuesta(input);
    // HttpStatus.CREATED.toString() yields "201 CREATED", not just the number, and it is set even
    // when creation was skipped.
    response.setCodigo(HttpStatus.CREATED.toString());
    response.setError(false);
          return response;
    }
  private void createTarea(DiligenciaDto input,DiligenciaConfigDTO diligenciaConfig, FaseEnum fase) throws GlobalException {
    // Requires expediente, its titularActual and clasificacion to be non-null, since each is
    // dereferenced without a check.
    ExpedienteDTO expedienteDTO = input.getExpediente();
    DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
    ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
    detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
    // The name from the input wins; the config name is only a fallback when it is null, so an
    // empty string is kept.
    if(input.getNombreDiligencia()!=null)
    detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
    else detalleDiligencia.setNombreDiligencia(diligenciaConfig.getNombre());
    detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
    detalleDiligencia.setNic(input.getExpediente().getFolioNic());
    detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
    detalleDiligencia.setTipo(input.getClasificacion().getTipo());
    detalleDiligencia.setIdExpediente(input.getExpediente().getId());
    detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
    detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
    detalleDiligencia.setFolio(input.getFolio());
    detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
    detalleDiligencia.setIdTareaRespondida(input.getIdTareaRespondida());

    Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});
    Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {});

    TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
    tareaDTO.setDetalle(detalle);
    tareaDTO.setConfiguracion(configuracion);
    tareaDTO.setIdNegocio(input.getId());
    tareaDTO.setTipoTarea(input.getClasificacion().getTipo());
    // Destination unit and user come straight from the input, unlike the external-request task,
    // which assigns the caller.
    tareaDTO.setOrganizacion(input.getUnidadDestino());
    tareaDTO.setUsuarioAsignado(input.getUsuarioDestino());
    tareaDTO.setCreatedBy(input.getCreatedBy());
    tareaDTO.setActivo(Boolean.TRUE);
    tareaDTO.setIdTareaRespondida(input.getIdTareaRespondida());
    // No status list is set on this DTO before the save.
    TareaDocumentDTO result = this.tareaDocumentCreateService.save(tareaDTO);
    TareaDocument tareaDocument = new TareaDocument();
    tareaDocument.setId(result.getId());
    diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDocument);

    // Updating the in-memory input lets run return the saved task and makes the isEmpty guard skip
    // a second creation on the same object; the flags mark the diligencia as a reply, not an
    // associated one.
    input.setTarea(result);
    input.setEsDiligenciaAsociada(false);
    input.setEsDiligenciaRespuesta(true);
  }
}
