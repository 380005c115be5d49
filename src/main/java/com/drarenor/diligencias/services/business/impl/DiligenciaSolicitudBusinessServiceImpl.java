/*
 * Runs every lifecycle action of a diligencia through one pattern. It loads the configuration
 * named by the input's config id, runs the rule engine for the matching FaseEnum phase, and may
 * persist a new or changed record. It then runs the event engine for the same phase. Rules always
 * run before any write or event in each method, so if the rule engine throws, nothing is saved and
 * no events fire. Most actions write nothing themselves and re-read the record by id at the end,
 * so the caller sees whatever the events changed.
 */
package com.drarenor.diligencias.services.business.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.business.BaseBusinessService;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only state is the six injected collaborators. Instances hold no
 * per-request data and can be shared across concurrent calls.
 */
@Service
public class DiligenciaSolicitudBusinessServiceImpl implements BaseBusinessService<DiligenciaDto, Diligencia> {
  /**
   * createService persists new records; crear, responder and clonar use it.
   */
  private DiligenciaSimpleCreateService createService;
  private DiligenciaShowService diligenciaShowService;
  private DiligenciaConfigShowService diligenciaConfigShowService;
  private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
  private DiligenciasEventBusinessEngineService eventBusinessEngineService;
  /**
   * Used for writes to existing records by guardar, cancelar, cumplimentarInformacion and
   * rechazarAutorizacion.
   */
  private DiligenciaUpdateV2Service diligenciaUpdateV2Service;



  /**
   * Setter injection: each field stays null until Spring calls its setter, so an instance built by
   * hand must call all six before use.
   */
  @Autowired
  public void setCreateService(DiligenciaSimpleCreateService createService) {
    this.createService = createService;
  }
  @Autowired
  public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
    this.diligenciaShowService = diligenciaShowService;
  }
  @Autowired
  public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
    this.diligenciaConfigShowService = diligenciaConfigShowService;
  }
  @Autowired
  public void setRuleBusinessEngineService(
      DiligenciasRuleBusinessEngineService ruleBusinessEngineService) {
    this.ruleBusinessEngineService = ruleBusinessEngineService;
  }

  @Autowired
  public void setEventBusinessEngineService(
      DiligenciasEventBusinessEngineService eventBusinessEngineService) {
    this.eventBusinessEngineService = eventBusinessEngineService;
  }
  @Autowired
  public void setDiligenciaUpdateV2Service(DiligenciaUpdateV2Service diligenciaUpdateV2Service) {
    this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
  }

  /**
   * Creation flow. It reads the config directly from diligenciaConfigShowService, with the same
   * effect as getDiligenciaConfig. It then validates, stamps the creator and config data, saves,
   * runs CREAR events and returns a fresh read.
   */
  @Override
  public DiligenciaDto crear(DiligenciaDto input) throws GlobalException {
    /*Obtener configuracion*/
    DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
    /*Validar las reglas de negocio para las diligencias de solicitud.*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.CREAR);
    // Fetched before the branch even though only the else path uses it.
    UserSeagedSecurity userFromContext = getUserFromContext();
    /*Obtener y asignar datos del usuario que realiza la accion*/
    if(config.getNombre().equals("Solicitud de intervención a médico legista") && input.getUsuarioOrigen() != null){
      input.setNombreCompletoCreacion(input.getUsuarioOrigen().getLabel());
      input.setCreatedBy((String)input.getUsuarioOrigen().getValue());
    } else {
      input.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
      input.setCreatedBy(userFromContext.getUsername());
    }
    // Classification, name and config id come from the loaded config and overwrite whatever the
    // client sent.
    input.setClasificacion(config.getClasificacionDiligencia());
    input.setNombreDiligencia(config.getNombre());
    input.setIdDiligenciaConfig(config.getId());
    // Origin is fixed to the literal "SIIJ" for every record created here.
    input.setProcedencia("SIIJ");
    /*Crear diligencia con los datos capturados*/
    DiligenciaDto response = createService.save(input);
    //se copian el cargo y la organizacion a la respuesta antes de ejecutar eventos
    response.setCargoDestino(input.getCargoDestino());
    // Events receive response, not input, so these four caller-supplied values are placed on it
    // before the event engine runs.
    response.setCargoTxt(input.getCargoTxt());
    response.setTipoOrganizacion(input.getTipoOrganizacion());
    response.setCategoriaOrganizacion(input.getCategoriaOrganizacion());
    // Events get the saved DTO, whose id is the one used for the final read.
    eventBusinessEngineService.executeEvents(response, config, FaseEnum.CREAR);
    /*Recuperar diligencia completa*/
    return this.diligenciaShowService.findById(response.getId());
  }

  /**
   * Validates with the ACTUALIZAR phase, then updates general and additional data. The returned
   * DTO is the update result, not a fresh read, so anything the events change is not reflected in
   * it.
   */
  @Override
  public DiligenciaDto guardar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Validar reglas de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.ACTUALIZAR);
    //El service de v2 regresa un DTO y no Entity para actualizar la diligencia y relaciones;
    DiligenciaDto diligenciaUpdated = diligenciaUpdateV2Service.updateDatosGeneralesAndAdicionales(input);
    /*Se copian el cargo y la organizacion recibidos a la diligencia actualizada*/
    diligenciaUpdated.setCargoDestino(input.getCargoDestino());
    // These four input values are put on the returned DTO, so the caller gets back what it sent
    // for them.
    diligenciaUpdated.setCargoTxt(input.getCargoTxt());
    diligenciaUpdated.setTipoOrganizacion(input.getTipoOrganizacion());
    diligenciaUpdated.setCategoriaOrganizacion(input.getCategoriaOrganizacion());
    /*Ejecutar eventos de negocio*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.ACTUALIZAR);
    /*Retornar diligencia guardada*/
    return diligenciaUpdated;
  }

  /**
   * Writes nothing directly; any state change for ENVIAR comes from the events. input.getId() must
   * identify a stored record for the final read.
   */
  @Override
  public DiligenciaDto enviar(DiligenciaDto input) throws GlobalException {
    /*Validar las reglas de negocio para las diligencias de solicitud.*/
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.ENVIAR);
    /*Ejecutar eventos de negocio*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.ENVIAR);
    /*Recuperar diligencia completa*/
    return findById(input.getId());
  }

  /**
   * Same rules-events-reload pattern for the SOLICITAR phase.
   */
  @Override
  public DiligenciaDto solicitar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.SOLICITAR);
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.SOLICITAR);
    return findById(input.getId());
  }

  /**
   * Same pattern for AUTORIZAR; nothing from input is persisted here.
   */
  @Override
  public DiligenciaDto autorizar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.AUTORIZAR);
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.AUTORIZAR);
    return findById(input.getId());
  }
  /**
   * Same pattern for FINALIZAR.
   */
  @Override
  public DiligenciaDto finalizar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Validar reglas de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.FINALIZAR);
    /*Ejecutar eventos de negocio*/
    this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.FINALIZAR);
    return this.findById(input.getId());
  }

  /**
   * Starts from the stored record, not the input. Only motivoEstado from the input and updatedBy
   * from the current user are applied, so other changed input fields are ignored.
   */
  @Override
  public DiligenciaDto cancelar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Reglas de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.CANCELAR);
    /*Actualizar motivo del estado*/
    DiligenciaDto diligenciaDto = findById(input.getId());
    diligenciaDto.setMotivoEstado(input.getMotivoEstado());
    diligenciaDto.setUpdatedBy(getUserFromContext().getUsername());
    // The update result is what events see and what is returned, with no further read.
    diligenciaDto = diligenciaUpdateV2Service.update(diligenciaDto);
    /*Eventos de negocio*/
    eventBusinessEngineService.executeEvents(diligenciaDto, config, FaseEnum.CANCELAR);
    return diligenciaDto;
  }
  /**
   * Creates a new record like crear. The creator is always the logged-in user, with no name-based
   * branch, and RESPONDER rules and events apply.
   */
  @Override
  public DiligenciaDto responder(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.RESPONDER);
    /*Obtener y asignar datos del usuario que realiza la accion*/
    UserSeagedSecurity userFromContext = getUserFromContext();
    input.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
    input.setCreatedBy(userFromContext.getUsername());
    // Config values overwrite client-sent classification, name and config id here as well.
    input.setClasificacion(config.getClasificacionDiligencia());
    input.setNombreDiligencia(config.getNombre());
    input.setIdDiligenciaConfig(config.getId());
    input.setProcedencia("SIIJ");
    /*Crear diligencia con los datos capturados*/
    DiligenciaDto response = createService.save(input);
    //se copian el cargo y la organizacion a la respuesta antes de ejecutar eventos
    response.setCargoDestino(input.getCargoDestino());
    response.setCargoTxt(input.getCargoTxt());
    response.setTipoOrganizacion(input.getTipoOrganizacion());
    response.setCategoriaOrganizacion(input.getCategoriaOrganizacion());
    // Events run on the saved response carrying the four copied values, and the final read uses
    // its id.
    eventBusinessEngineService.executeEvents(response, config, FaseEnum.RESPONDER);
    /*Recuperar diligencia completa*/
    return this.findById(response.getId());
  }

  /**
   * Same rules-events-reload pattern for ACEPTAR.
   */
  @Override
  public DiligenciaDto aceptar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Realizar validaciones de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.ACEPTAR);
    /*Ejecutar eventos*/
    this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.ACEPTAR);
    return this.findById(input.getId());
  }
  /**
   * Same pattern for RECHAZAR.
   */
  @Override
  public DiligenciaDto rechazar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Realizar validaciones de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.RECHAZAR);
    /*Ejecutar eventos*/
    this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.RECHAZAR);
    return this.findById(input.getId());
  }



  /**
   * Copies the stored record, not the input. It gives the copy a new author and timestamps, clears
   * links and identifiers, saves it, runs CLONAR events on the copy and returns the copy, never
   * the source.
   */
  @Override
  public DiligenciaDto clonar(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.CLONAR);
    /*Clonar registro*/
    DiligenciaDto diligenciacopy = findById(input.getId());
    UserSeagedSecurity userFromContext = getUserFromContext();
    // Clearing the id detaches the copy from the source; the id used afterwards is whatever save
    // returns.
    diligenciacopy.setId(null);
    // Two separate Date objects, both set to the current time at clone time.
    diligenciacopy.setCreated(new Date());
    diligenciacopy.setUpdated(new Date());
    diligenciacopy.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
    diligenciacopy.setCreatedBy(userFromContext.getUsername());
    diligenciacopy.setUpdatedBy(userFromContext.getUsername());
    // unidadOrigen is the only value taken from the input besides the source id.
    diligenciacopy.setUnidadOrigen(input.getUnidadOrigen());
    /*Limpiar datos que no se copian*/
    diligenciacopy.setColaboracion(null);
    // Collections are reset to empty lists rather than null, while scalar links are nulled.
    diligenciacopy.setDiligenciasAsociadas(new ArrayList<>());
    diligenciacopy.setEsDiligenciaAsociada(null);
    diligenciacopy.setEsDiligenciaRespuesta(null);
    diligenciacopy.setPostFijo(null);
    diligenciacopy.setUsuariosExpedientes(new ArrayList<>());
    //le eliminamos la firma y el folio
    diligenciacopy.setFirma(null);
    // The copy starts without firma and folio.
    diligenciacopy.setFolio(null);
    /*Guardar copia*/
    diligenciacopy = createService.save(diligenciacopy);
    // Events and the final read use the copy's id, so the source record is only read and never
    // written.
    eventBusinessEngineService.executeEvents(diligenciacopy, config, FaseEnum.CLONAR);
    return findById(diligenciacopy.getId());
  }



  /**
   * Same rules-events-reload pattern for SOLICITAR_INFORMACION.
   */
  @Override
  public DiligenciaDto solicitarInformacion(DiligenciaDto input) throws GlobalException {
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Realizar validaciones de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.SOLICITAR_INFORMACION);
    /*Ejecutar eventos*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.SOLICITAR_INFORMACION);
    return this.findById(input.getId());

  }

  @Override
  public DiligenciaDto cumplimentarInformacion(DiligenciaDto input) throws GlobalException {
    // Unlike cancelar, the whole input goes to update.
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    /*Realizar validaciones de negocio*/
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.CUMPLIMENTAR_INFORMACION);
    /*Agregar informacion  recibida*/
    input = diligenciaUpdateV2Service.update(input);
    /*Ejecutar eventos*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.CUMPLIMENTAR_INFORMACION);
    // The update result replaces input, so events and this read use the DTO the update returned.
    return findById(input.getId());
  }

  /**
   * Same pattern for FINALIZAR_ENVIAR.
   */
  @Override
  public DiligenciaDto finalizarAndEnviar(DiligenciaDto input) throws GlobalException {
    /*Validar las reglas de negocio*/
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.FINALIZAR_ENVIAR);
    /*Ejecutar eventos de negocio*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.FINALIZAR_ENVIAR);
    /*Recuperar diligencia completa*/
    return findById(input.getId());
  }

  /**
   * Same pattern for TURNAR.
   */
  @Override
  public DiligenciaDto turnar(DiligenciaDto input) throws GlobalException {
    /*Validar las reglas de negocio*/
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.TURNAR);
    /*Ejecutar eventos de negocio*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.TURNAR);
    /*Recuperar diligencia completa*/
    return findById(input.getId());
  }

  /**
   * Same pattern for ASIGNAR.
   */
  @Override
  public DiligenciaDto asignar(DiligenciaDto input) throws GlobalException {
    /*Validar las reglas de negocio*/
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config,FaseEnum.ASIGNAR);
    /*Ejecutar eventos de negocio*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.ASIGNAR);
    /*Recuperar diligencia completa*/
    return findById(input.getId());
  }


  /**
   * Clears the stored estado and records the reason and the updating user.
   */
  @Override
  public DiligenciaDto rechazarAutorizacion(DiligenciaDto input) throws GlobalException {
    /*Validar reglas de negocio*/
    DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
    ruleBusinessEngineService.executeRules(input, config, FaseEnum.RECHAZAR_AUTORIZACION);
    /*Actualizar estado a nulo*/
    DiligenciaDto diligenciaDto = findById(input.getId());
    diligenciaDto.setEstado(null);
    diligenciaDto.setMotivoEstado(input.getMotivoEstado());
    diligenciaDto.setUpdatedBy(getUserFromContext().getUsername());
    // Events then run on the input, not on this updated DTO, and the update result is returned
    // without a fresh read.
    diligenciaDto = diligenciaUpdateV2Service.update(diligenciaDto);
    /*Eventos de negocio para el rechazo*/
    eventBusinessEngineService.executeEvents(input, config, FaseEnum.RECHAZAR_AUTORIZACION);
    return diligenciaDto;
  }



  /**
   * Thin lookup by the config id carried on the DTO; it adds no checks of its own.
   */
  private DiligenciaConfigDTO getDiligenciaConfig(String uuidConfiguracion){
    DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(uuidConfiguracion);
    return config;
  }
  /**
   * Package-private read used by most actions for their final result; it delegates to the show
   * service.
   */
  DiligenciaDto findById(String id) throws GlobalException {
    return diligenciaShowService.findById(id);
  }
}
