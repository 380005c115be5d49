/*
 * Registers an external request task (tipo "EXTERNA") for a diligencia on behalf of the logged-in
 * user. run delegates to createTareaSolicitud, which fills a detail object and a configuration
 * object, turns both into maps with Jackson and builds the task DTO. asignarEstatus attaches the
 * initial CREADA status before the save, and the saved task's id is then written back into the
 * diligencia's "tarea" field. getOrganizacionOrigen and getUsuarioOrigen read the user from the
 * request context, so the task's origin organization and assignee are the caller, not values
 * carried by the input.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaSolicitudExternaActionConstraintService extends
    ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,DiligenciaDto,DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

  private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
  /**
   * Shared by all calls; Jackson's ObjectMapper can be used concurrently for convertValue as long
   * as it is not reconfigured, and this one never is.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();
  private TareaDocumentCreateServiceV2 tareaDocumentCreateService;
  private EstadoDocumentShowService estadoDocumentShowService;

  @Autowired
  public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
    this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
  }
  @Autowired
  public void setTareaDocumentCreateService(
      TareaDocumentCreateServiceV2 tareaDocumentCreateService) {
    this.tareaDocumentCreateService = tareaDocumentCreateService;
  }
  @Autowired
  public void setEstadoDocumentShowService(
      EstadoDocumentShowService estadoDocumentShowService) {
    this.estadoDocumentShowService = estadoDocumentShowService;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    ActionMessageDTO response = new ActionMessageDTO();
    // Only GlobalException is turned into a "500" message; any other exception, such as a missing
    // "nombre" entry in the user's extra data, escapes run.
    try {
        createTareaSolicitud(input,config);
      // Success returns no payload, only the message and the code "200".
      response.setRespuesta(null);
      response.setMessage("¡Actuación Registrada de manera correcta!");
      response.setCodigo("200");

    } catch (GlobalException e) {
      response.setMessage("¡Error al registrar la actuación!");
      response.setCodigo("500");
      e.printStackTrace();
    }
    return response;
  }
  private void createTareaSolicitud(DiligenciaDto input,DiligenciaConfigDTO diligenciaConfig) throws GlobalException {
      DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
      ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
      // The user's extra map must hold "nombre", otherwise toString on a null value throws before
      // anything is saved.
      detalleDiligencia.setNombreCompletoCreacion(getUserFromContext().getAdicional().get("nombre").toString());
      detalleDiligencia.setNombreDiligencia(diligenciaConfig.getNombre());
      detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
      detalleDiligencia.setTipo("EXTERNA");
      detalleDiligencia.setFolio(input.getFolio());
      detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
      detalleDiligencia.setTitularExterna(getUserFromContext().getUsername());
      configuracionDiligencia.setOrganizacionBandeja(diligenciaConfig.getOrganizacionBandeja());
      // convertValue serializes each bean into a Map<String, Object>, so the task stores detail
      // and configuration as loose documents rather than typed objects.
      Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});
      Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {});

      TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
      tareaDTO.setDetalle(detalle);
      tareaDTO.setConfiguracion(configuracion);
      tareaDTO.setIdNegocio(input.getId());
      tareaDTO.setTipoTarea("EXTERNA");
      tareaDTO.setTipoOrganizacion(input.getTipoOrganizacion());
      tareaDTO.setCategoriaOrganizacion(input.getCategoriaOrganizacion());
      tareaDTO.setCargoDestino(input.getCargoDestino());
      tareaDTO.setCargoTxt(input.getCargoTxt());
      // Both the organization and the assigned user are taken from the caller, so the new task
      // starts assigned to its own creator.
      tareaDTO.setOrganizacion(getOrganizacionOrigen());
      tareaDTO.setUsuarioAsignado(getUsuarioOrigen());
      tareaDTO.setCreatedBy(getUserFromContext().getUsername());
      tareaDTO.setActivo(Boolean.TRUE);
      tareaDTO.setEstado(EstadoEnum.CREADA.getNombre());
      // True whenever the config names a turnador organization type; a value that isEmpty treats
      // as empty gives false.
      tareaDTO.setTieneTurnado(!isEmpty(diligenciaConfig.getTipoOrganizacionTurnador()));
      // Must run before save so the persisted task already carries its status history with the
      // CREADA entry.
      asignarEstatus(tareaDTO, EstadoEnum.CREADA.getNombre());
      TareaDocumentDTO result = this.tareaDocumentCreateService.save(tareaDTO);
      // Only the id is copied into a fresh TareaDocument, so the diligencia keeps a reference to
      // the task rather than a full copy.
      TareaDocument tareaDocument = new TareaDocument();
      tareaDocument.setId(result.getId());
      diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDocument);

  }
  /**
   * Replaces any existing status list with a single active entry for the named status, looked up
   * through estadoDocumentShowService and stamped with the current time and with the caller as
   * creator, assignee and organization.
   */
  private void asignarEstatus(TareaDocumentDTO tareaDocumentDTO, String estatus) {
    EstadoDocumentDTO estadoDocumentDTO = this.estadoDocumentShowService.findByNombre(estatus);
    List<EstadoTareaDocumentDTO> estados = new ArrayList<>();
    EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
    estadoTareaDocumentDTO.setActivo(true);
    estadoTareaDocumentDTO.setEstado(estadoDocumentDTO);
    estadoTareaDocumentDTO.setCreated(new Date());
    estadoTareaDocumentDTO.setCreatedBy(getUserFromContext().getUsername());
    estadoTareaDocumentDTO.setUsuarioAsignado(getUsuarioOrigen());
    estadoTareaDocumentDTO.setOrganizacion(getOrganizacionOrigen());
    estados.add(estadoTareaDocumentDTO);
    tareaDocumentDTO.setEstadoTarea(estados);
  }
  public OptionLong getOrganizacionOrigen() {
    OptionLong organizacionOrigen = new OptionLong();
    organizacionOrigen.setActive(true);
    // The logical organization wins when present; the physical one applies only when it is null.
    // One of the two must be a map holding "nombre" and "id", or the lookups below throw.
    Map<String, Object> OrgMap = (getUserFromContext().getAdicional().get("organizacionLogica") != null)?
        (Map<String, Object>) getUserFromContext().getAdicional().get("organizacionLogica"):
        (Map<String, Object>) getUserFromContext().getAdicional().get("organizacionFisica");
    organizacionOrigen.setLabel(OrgMap.get("nombre").toString());
    // The id arrives as an untyped number: when it is not an Integer the cast throws, and the
    // catch reads it as a Double and rounds it, e.g. 42.0 becomes 42L; any other number type makes
    // the second cast throw.
    try {
        organizacionOrigen.setValue(((Integer) OrgMap.get("id")).longValue());
    } catch (Exception e) {
        organizacionOrigen.setValue(Math.round((Double) OrgMap.get("id")));
    }
    return organizacionOrigen;
}
  /**
   * Builds the assignee option from the context user: its value is the username and its label is
   * the "nombre" entry of the user's extra data.
   */
  public OptionString getUsuarioOrigen() {
    OptionString usuarioAsignado = new OptionString();
    usuarioAsignado.setActive(true);
    usuarioAsignado.setValue(getUserFromContext().getUsername());
    usuarioAsignado.setLabel(getUserFromContext().getAdicional().get("nombre").toString());
    return usuarioAsignado;
  }
}
