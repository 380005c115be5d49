/*
 * Attaches a video URL carried in the incoming message to the calendar event of the parent's
 * latest response diligencia, then notifies the diligencia's creator. run reads
 * "idDiligenciaPadre" and "url" from the input's message map. getDiligenciasRespuestas resolves
 * the parent task's response tasks into diligencias, copies each config's dispatcher onto them and
 * picks the last one dispatched as "RegistrarRespuestadeSolicitud". When such a response and its
 * event exist, the event gets the URL and a custom message and is sent back through the calendar
 * feign service. sendNotificacion then runs whatever happened before, and the response always
 * reports CREATED with error false.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.custom.EnviarEvento;
import com.drarenor.diligencias.services.feign.SeagedCalendarioEventoFeignService;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class EventoLinkVideoActionConstraint
    extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
  private TareaDocumentShowService tareaDocumentShowService;
  private DiligenciaListService diligenciaListService;
  private DiligenciaConfigListService diligenciaConfigListService;
  private EnviarEvento enviarEvento;
  private SeagedCalendarioEventoFeignService eventoFeignService;
  private EnviarNotificacionService enviarNotificacionService;

  @Autowired
  public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
    this.tareaDocumentShowService = tareaDocumentShowService;
  }

  @Autowired
  public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
    this.diligenciaListService = diligenciaListService;
  }

  @Autowired
  public void setDiligenciaConfigListService(
      DiligenciaConfigListService diligenciaConfigListService) {
    this.diligenciaConfigListService = diligenciaConfigListService;
  }

  @Autowired
  public void setEnviarEvento(EnviarEvento enviarEvento) {
    this.enviarEvento = enviarEvento;
  }

  @Autowired
  public void setEventoFeignService(
      SeagedCalendarioEventoFeignService eventoFeignService) {
    this.eventoFeignService = eventoFeignService;
  }

  @Autowired
  public void setEnviarNotificacionService(
      EnviarNotificacionService enviarNotificacionService) {
    this.enviarNotificacionService = enviarNotificacionService;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config,
      ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    // The parent diligencia must be non-null, because both the custom event message and the
    // no-response log line dereference it.
    DiligenciaDto diligenciaSolicitudDto = input.getDiligenciaPadre();
    // The message must carry an idDiligenciaPadre entry; its toString() value is the business id
    // used to find the parent task and, through it, the response diligencias.
    DiligenciaDto diligenciaRespuesta = getDiligenciasRespuestas(
        input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre").toString());
    if (diligenciaRespuesta != null) {
      // Only GlobalException is caught here; any other runtime exception from the lookup or the
      // PUT escapes run and skips the notification.
      try {
      EventoDTO eventoCalendario = enviarEvento.showByIdDiligencia(diligenciaRespuesta.getId());
        if (eventoCalendario != null) {
          getLogger().info(eventoCalendario.toString());
          if (eventoCalendario != null) {
            // The "url" entry of the incoming message overwrites the event's URL, so the message
            // must carry it whenever an event is found.
            eventoCalendario.setUrl(input.getMensajeIoDTO().getMensaje().get("url").toString());
            Request<EventoDTO> evento = new Request<>();
            eventoCalendario.setCustomMessage("Se ha registrado el video de la " +
                diligenciaSolicitudDto.getTipoEvento() + " con el folio: "+ diligenciaSolicitudDto.getFolio());
            evento.setData(eventoCalendario);
            // The whole modified event is sent back wrapped in a Request, not just the changed
            // fields.
            eventoFeignService.put(evento);
          }
        } else {
          getLogger().info("No se cuenta con un evento para la actuaci\u00f3n [showByIdDiligencia]: " + diligenciaRespuesta.getId());
        }
      } catch (GlobalException ge) {
        // A GlobalException from the event lookup or update is logged and swallowed, so the
        // notification and the CREATED response still follow.
        getLogger().error("Error al tratar de enviar el evento de link video {}",
            input.getId(), ge);
      }
    } else {
      getLogger().info("No existen tareas de respuesta [RegistrarRespuestadeSolicitud] para: " + diligenciaSolicitudDto.getId());
    }
    // Runs on every path: no response diligencia, no event, a failed event update or a successful
    // one.
    sendNotificacion(input);
    ActionMessageDTO response = new ActionMessageDTO();
    // HttpStatus.CREATED.toString() yields the code followed by the name, e.g. "201 CREATED", not
    // just "201".
    response.setCodigo(HttpStatus.CREATED.toString());
    response.setError(false);
    response.setRespuesta(input);
    return response;
  }

  /**
   * Returns null when the parent task is missing, has no response list, or none of its responses
   * is dispatched as "RegistrarRespuestadeSolicitud"; otherwise it returns the last such response.
   */
  private DiligenciaDto getDiligenciasRespuestas(String idDiligenciaPadre) {
    TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(idDiligenciaPadre);
    if (tareaDTO != null && tareaDTO.getTareaRespuestas() != null) {
      List<String> idRespuestas = tareaDTO.getTareaRespuestas().stream()
          .map(TareaDocumentDTO::getIdNegocio).collect(Collectors.toList());
      List<DiligenciaDto> listaRespuesta = diligenciaListService.findByIdIn(idRespuestas);
      List<String> idConfigs = listaRespuesta.stream()
          .map(DiligenciaDto::getIdDiligenciaConfig).collect(Collectors.toList());
      List<DiligenciaConfigDTO> listaConfigs = diligenciaConfigListService.findByIdIn(idConfigs);

      // For each config, every response whose idDiligenciaConfig equals that config's id receives
      // the config's dispatcher; responses with no matching config keep whatever dispatcher they
      // already had.
      listaConfigs.forEach(diligenciaConfigDTO ->
          listaRespuesta
              .stream()
              .filter(diligenciaDto ->
                  diligenciaDto.getIdDiligenciaConfig().equals(diligenciaConfigDTO.getId()))
              .forEach(element -> element.setDispatcher(diligenciaConfigDTO.getDispatcher()))
      );
      // equals is called on each response's dispatcher, so every response must end up with a
      // non-null dispatcher before this filter.
      List<DiligenciaDto> diligenciaRespuestaRegistrarRespuesta = listaRespuesta.stream()
          .filter(e -> e.getDispatcher().equals("RegistrarRespuestadeSolicitud"))
          .collect(Collectors.toList());
      if (diligenciaRespuestaRegistrarRespuesta.isEmpty()) {
        return null;
      }
      // The last match in findByIdIn's result order wins, e.g. matches [A, B, C] give C.
      return diligenciaRespuestaRegistrarRespuesta.get(diligenciaRespuestaRegistrarRespuesta.size() - 1);
    }
    return null;
  }

  /**
   * Builds a personal notification addressed to the input's creator, with NIC, NUC, sender name
   * and a detail URL. Any exception is logged and swallowed, so a notification failure never
   * changes run's result.
   */
  private void sendNotificacion(DiligenciaDto input) {
    BaseDetalle baseDetalle = new BaseDetalle();
    try {
      TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
      baseDetalle.setNic(input.getExpediente().getFolioNic());
      baseDetalle.setNuc(input.getExpediente().getFolioNuc());
      baseDetalle.setNombreCompletoEmisor(input.getNombreCompletoCreacion());
      Message message = new Message();
      message.setDetail(baseDetalle);
      message.setCreatedBy(input.getCreatedBy());
      message.setPersonal(true);
      message.setReceiver(input.getCreatedBy());
      message.setMessage("Link de video agregado al " + input.getNombreDiligencia());
      message.setEventType(EventTypeEnum.DILIGENCIA_ASOCIADA.getEventType());
      // For diligencia "d1", config "c9" and task "t3" the URL is
      // "diligencia/usuario/ver-detalle-diligencia/d1/c9/t3"; a missing idDiligenciaConfig entry
      // leaves an empty segment, "d1//t3".
      String url = "diligencia/usuario/ver-detalle-diligencia/"+ input.getId() + "/" +
          tareaDTO.getDetalle().getOrDefault("idDiligenciaConfig", "") + "/" + tareaDTO.getId();
      message.setUrl(url);
      enviarNotificacionService.enviaNotificacion(message);
    } catch (Exception e) {
      getLogger().error("Sucedio un error al enviar la notificacion", e);
    }
  }
}
