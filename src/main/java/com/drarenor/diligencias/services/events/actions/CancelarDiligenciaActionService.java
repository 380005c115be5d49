/*
 * Cancels a diligencia by closing the active state of its tarea, adding a new active CANCELADA
 * state, saving the tarea and, for some earlier states, sending a notification. run finds the
 * tarea by the diligencia's business id and takes its first active state. If that state is not
 * FINALIZADA, run updates the state list and saves it through tareaUpdateServiceV2. If the earlier
 * state was EN_ESPERA, POR_ATENDER or ASIGNADA, it then notifies either the assigned user
 * (notificacionPersonal) or the destination unit (notificacionGeneral). The result is an
 * ActionMessageDTO with code "200" or "500", and the input is always returned as respuesta.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Servicio que implementa la cancelación de una diligencia
 */
@Service
public class CancelarDiligenciaActionService extends ActionConstraintBase<DiligenciaDto,
    DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
    DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  /**
   * Looks up state documents by name; used here only to fetch the CANCELADA state.
   */
  private EstadoDocumentShowService estadoDocumentShowService;

  /**
   * Loads the tarea document whose business id matches the diligencia id.
   */
  private TareaDocumentShowService tareaDocumentShowService;

  /**
   * Saves the tarea after its state list has been changed in memory.
   */
  private TareaUpdateServiceV2 tareaUpdateServiceV2;

  /**
   * Sends the messages built by notificacionPersonal and notificacionGeneral.
   */
  private EnviarNotificacionService enviarNotificacionService;

  @Autowired
  public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
    this.enviarNotificacionService = enviarNotificacionService;
  }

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

  /**
   * Returns code "500" from two places: when the saved update throws, and when no cancellation was
   * attempted because no active state exists or the active state is FINALIZADA.
   */
  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
    // Boolean.TRUE.equals treats a null activo flag as inactive. If no entry is active, the
    // Optional is empty and control falls through to the rejection response at the end.
    Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
    if(estadoTareaActivo.isPresent()){
      EstadoTareaDocumentDTO estadoActual = estadoTareaActivo.get();
      //Antes de continuar se revisa que la diligencia no haya sido finalizada
      if(!estadoActual.getEstado().getNombre().equals(EstadoEnum.FINALIZADA.getNombre())) {
        // The old state is switched off before the new entry is appended at the end of the list.
        // Without this, a later findFirst on the active flag would still return the old, earlier
        // entry.
        estadoActual.setActivo(false);
        EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
        EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.CANCELADA.getNombre());
        estadoTarea.setOrganizacion(estadoActual.getOrganizacion());
        estadoTarea.setEstado(nuevoEstado);
        estadoTarea.setActivo(true);
        // The new state keeps the creator of the previous state, not the user who runs the
        // cancellation.
        estadoTarea.setCreatedBy(estadoActual.getCreatedBy());
        estadoTarea.setObservaciones(input.getMotivoEstado());
        // This change exists only in memory until the update call below saves it.
        tareaDocumentDTO.getEstadoTarea().add(estadoTarea);

        // If the update throws, the error is logged and a response with code 500 is returned.
        ActionMessageDTO response = new ActionMessageDTO();
        try {
          // The notification block runs only after the update returns normally, so a failed save
          // sends no message.
          tareaUpdateServiceV2.update(tareaDocumentDTO);
          // The check uses estadoActual, which still holds the state from before the cancellation.
          // For example, cancelling an ASIGNADA diligencia notifies someone, while cancelling from
          // any state not listed here only saves the change.
          if(estadoActual.getEstado().getNombre().equals(EstadoEnum.EN_ESPERA.getNombre())
              || estadoActual.getEstado().getNombre().equals(EstadoEnum.POR_ATENDER.getNombre())
              || estadoActual.getEstado().getNombre().equals(EstadoEnum.ASIGNADA.getNombre())){
            if(tareaDocumentDTO.getUsuarioAsignado() == null){
              notificacionGeneral(input);
            } else {
              // The assigned user is copied into input so that notificacionPersonal can read the
              // receiver from usuarioDestino.
              input.setUsuarioDestino(tareaDocumentDTO.getUsuarioAsignado());
              notificacionPersonal(input, config);
            }
          }
          response.setMessage("¡Cambio de estado realizado de manera correcta!");
          response.setRespuesta(input);
          response.setCodigo("200");
        } catch (GlobalException e) {
          getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
          response.setMessage("¡No se pudo realizar la cancelación de la diligencia!");
          response.setRespuesta(input);
          response.setCodigo("500");
        }
        return response;
      }
    }

    // Reached when no active state exists or when the active state is FINALIZADA.
    ActionMessageDTO response = new ActionMessageDTO();
    response.setMessage("¡No se puede cancelar una diligencia finalizada correcta!");
    response.setRespuesta(input);
    response.setCodigo("500");

    return response;
  }

  /**
   * Builds a personal message addressed to the String value of input.usuarioDestino. It needs
   * input to have an expediente, a usuarioDestino and a tarea.
   */
  private void notificacionPersonal(DiligenciaDto input, DiligenciaConfigDTO config){
    Message message = new Message();
    UserSeagedSecurity userFromContext = null;
    String nombreCompleto = "";
    // If the security context throws SeagedException, the error is logged and the message is sent
    // with an empty name prefix and no createdBy.
    try {
      userFromContext = getUserFromContext();
      // A null full name throws NullPointerException, which is not a SeagedException, so it leaves
      // this method uncaught.
      nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
      message.setCreatedBy(userFromContext.getUsername());
    } catch (SeagedException e) {
      getLogger().error("Error al obtener el contexto de seguridad en {}", e.getClass(), e);
    }
    String nombreDiligencia = input.getNombreDiligencia();
    String nic = input.getExpediente().getFolioNic();
    String nuc = input.getExpediente().getFolioNuc();
    message.setPersonal(true);
    message.setReceiver((String) input.getUsuarioDestino().getValue());
    message.setEventType(EventTypeEnum.DILIGENCIA_CANCELADA.getEventType());
    message.setMessage(nombreCompleto
        + " realizó la cancelación de la actuación: " + nombreDiligencia
        + getNicOrNuc(nic, nuc));
    // For example, diligencia id 5, config id 3 and tarea id 9 give
    // "/diligencia/usuario/ver-detalle-diligencia/5/3/9".
    message.setUrl("/diligencia/usuario/ver-detalle-diligencia/" + input.getId() + "/" + config.getId() + "/" + input.getTarea().getId());
    System.out.println(nombreCompleto
        + " realizó la cancelación de la actuación: " + nombreDiligencia
        + getNicOrNuc(nic, nuc));
    enviarNotificacionService.enviaNotificacion(message);
  }

  /**
   * Builds a non-personal message addressed to the organization whose id is the Long value of
   * input.unidadDestino.
   */
  private void notificacionGeneral(DiligenciaDto input){
    Message message = new Message();
    UserSeagedSecurity userFromContext = null;
    String nombreCompleto = "";
    try {
      userFromContext = getUserFromContext();
      nombreCompleto = Objects.requireNonNull(userFromContext.getNombreCompleto());
      message.setCreatedBy(userFromContext.getUsername());
    } catch (SeagedException e) {
      getLogger().error("Error al obtener el contexto de seguridad en {}", e.getClass(), e);
    }
    String nombreDiligencia = input.getNombreDiligencia();
    String nic = input.getExpediente().getFolioNic();
    String nuc = input.getExpediente().getFolioNuc();
    message.setPersonal(false);
    message.setIdOrgLogica((Long) input.getUnidadDestino().getValue());
    message.setEventType(EventTypeEnum.DILIGENCIA_CANCELADA.getEventType());
    message.setMessage(nombreCompleto
        + " realizó la cancelación de la actuación: "+ nombreDiligencia
        + getNicOrNuc(nic, nuc));
    // The link depends on input's own usuarioDestino, not on the tarea's assigned user. So a
    // user-page link is still chosen when input already carries a destination user with a value.
    message.setUrl(input.getUsuarioDestino() != null
        && input.getUsuarioDestino().getValue() != null ?
        "/diligencia/usuario/page" : "/diligencia/unidad/page");
    enviarNotificacionService.enviaNotificacion(message);
  }

  /**
   * Each folio is added only when isEmpty says it is not empty. For example, NIC "A1" with an
   * empty NUC gives ", con el NIC: A1"; both set gives ", con el NIC: A1 NUC: B2"; neither set
   * leaves just ", con el".
   */
  private String getNicOrNuc(String nic, String nuc){
    String message = ", con el";
    if(!isEmpty(nic)){
      message += " NIC: " + nic;
    }
    if(!isEmpty(nuc)){
      message += " NUC: " + nuc;
    }
    return message;
  }
}
