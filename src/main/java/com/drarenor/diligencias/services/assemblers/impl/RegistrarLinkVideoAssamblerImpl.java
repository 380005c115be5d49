/*
 * Handles an IO message that registers a hearing video link, and is registered as the
 * RegistrarLinkVideo bean. procesar finds the parent request diligencia, copies its ids and event
 * type onto the input, and runs the rules engine and then the events engine in the RESPONSE_IO
 * phase, using a config built in code. legacy does the work directly instead. It finds the
 * associated diligencia whose dispatcher matches the request config's response dispatcher, stores
 * the link and video date in its additional form data and saves it. It then updates the calendar
 * event of the latest response diligencia and notifies the creator. Collaborators are set through
 * the autowired setters before either path runs.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaExchangeAssambler;
import com.drarenor.diligencias.services.custom.EnviarEvento;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.feign.SeagedCalendarioEventoFeignService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.services.rules.config.model.RulesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementación para procesar el link del video de una diligencia de audiencia
 * */
@Service("RegistrarLinkVideo")
public class RegistrarLinkVideoAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    /**
     * procesar needs only the two show services and the two engines; every other collaborator
     * serves legacy and its private helpers.
     */
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;
    private DiligenciaIoUpdateService diligenciaIoUpdateService;
    private EnviarEvento enviarEvento;
    private SeagedCalendarioEventoFeignService eventoFeignService;
    private TareaDocumentShowService tareaDocumentShowService;
    private EnviarNotificacionService enviarNotificacionService;
    private TareaDocumentListService tareaDocumentListService;
    private DiligenciaListService diligenciaListService;
    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setDiligenciaIoUpdateService(DiligenciaIoUpdateService diligenciaIoUpdateService) {
        this.diligenciaIoUpdateService = diligenciaIoUpdateService;
    }

    @Autowired
    public void setEnviarEvento(EnviarEvento enviarEvento) {
        this.enviarEvento = enviarEvento;
    }

    @Autowired
    public void setEventoFeignService(SeagedCalendarioEventoFeignService eventoFeignService) {
        this.eventoFeignService = eventoFeignService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
    }

    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    @Autowired
    public void setRuleBusinessEngineService(DiligenciasRuleBusinessEngineService ruleBusinessEngineService) {
        this.ruleBusinessEngineService = ruleBusinessEngineService;
    }

    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    /**
     * Returns an empty diligencia and reads nothing from the message, so procesar relies on the
     * caller having set the input's MensajeIoDTO.
     */
    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) throws GlobalException {
        return new DiligenciaDto();
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // The parent id is read from the input's own MensajeIoDTO, not from the mensaje argument.
        DiligenciaDto diligenciaSolicitudDto = diligenciaShowService.findById((String) input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre"));
        input.setDiligenciaPadre(diligenciaSolicitudDto);
        input.setIdDiligenciaPadre(diligenciaSolicitudDto.getId());
        input.setIdTareaRespondida(diligenciaSolicitudDto.getTarea().getId());
        // The event type copied here is overwritten a few steps later by the one from the parent's
        // config.
        input.setTipoEvento(diligenciaSolicitudDto.getTipoEvento());
        DiligenciaConfigDTO config = createConfig();
        DiligenciaConfigDTO configSolicitud = diligenciaConfigShowService.findById(diligenciaSolicitudDto.getIdDiligenciaConfig());
        // The parent and the input both take the event type of the parent's config, so the engines
        // see the configured value rather than the one stored on the parent diligencia.
        input.getDiligenciaPadre().setTipoEvento(configSolicitud.getTipoEvento());
        input.setTipoEvento(configSolicitud.getTipoEvento());
        // Rules run before events, and both use the config built in code rather than a stored one.
        // The returned MensajeIoDTO is empty.
        ruleBusinessEngineService.executeRules(input, config, FaseEnum.RESPONSE_IO);
        eventBusinessEngineService.executeEvents(input, config, FaseEnum.RESPONSE_IO);
        return new MensajeIoDTO();
    }

    /**
     * Builds a new config on every call and consults no stored DiligenciaConfigDTO. It holds two
     * active RESPONSE_IO actions, added as agregaDatosAdicionalesLinkVideoActionConstraintService
     * then eventoLinkVideoActionConstraint, and a default-constructed RulesConfig.
     */
    private DiligenciaConfigDTO createConfig() {
        DiligenciaConfigDTO config = new DiligenciaConfigDTO();

        EventConfig eventos = new EventConfig();
        ArrayList<ActionConfig> acciones = new ArrayList<>();
        ActionConfig accion1 = new ActionConfig();
        accion1.setName("agregaDatosAdicionalesLinkVideoActionConstraintService");
        accion1.setActivo(true);
        accion1.setPhase(FaseEnum.RESPONSE_IO);
        ActionConfig accion2 = new ActionConfig();
        accion2.setName("eventoLinkVideoActionConstraint");
        accion2.setActivo(true);
        accion2.setPhase(FaseEnum.RESPONSE_IO);
        acciones.add(accion1);
        acciones.add(accion2);
        eventos.setActions(acciones);

        config.setEvents(eventos);
        config.setRules(new RulesConfig());
        return config;
    }

    /**
     * Performs the whole registration without the engines. It reads the parent id, url and
     * optional fechaCreacionVideo from mensaje; the input argument is not read.
     */
    public MensajeIoDTO legacy(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        try {

            String idDiligenciaSolicitud = mensaje.getMensaje().get("idDiligenciaPadre").toString();
            DiligenciaDto diligenciaSolicitud = diligenciaShowService.findById(idDiligenciaSolicitud);
            String idConfSolicitud = diligenciaSolicitud.getIdDiligenciaConfig();
            DiligenciaConfigDTO configSolicitudDTO = diligenciaConfigShowService.findById(idConfSolicitud);
            String dispatcherRespuesta = configSolicitudDTO.getRespuestaIoDispatcher();

            // Associated diligencias are found through the task tree: each task whose parent is
            // the request's task gives a business id, and all those ids are loaded in one
            // findByIdIn call.
            List<TareaDocumentDTO> tareasAsociadas = tareaDocumentListService.findByIdTareaPadre(diligenciaSolicitud.getTarea().getId());
            List<String> idsAsociadas = tareasAsociadas.stream().map(TareaDocumentDTO::getIdNegocio)
                    .collect(Collectors.toList());
            List<DiligenciaDto> diligenciasAuto = diligenciaListService.findByIdIn(idsAsociadas);
            // Each dispatcher is filled from that diligencia's own config so the match below can
            // compare it. A config lookup failure is wrapped in a RuntimeException to leave the
            // lambda and is then caught by the outer catch.
            diligenciasAuto.forEach(
                    e -> {
                        try {
                            e.setDispatcher(diligenciaConfigShowService.findById(e.getIdDiligenciaConfig()).getDispatcher());
                        } catch (GlobalException ex) {
                            throw new RuntimeException(ex);
                        }
                    }
            );
            // A day/month/year value is rewritten as an ISO instant at 06:00 UTC, so "dd/mm/yyyy"
            // becomes "yyyy-mm-ddT06:00:00.000Z". A value with no slash after its first character,
            // or one that does not split into exactly three parts, is kept as sent. When the key
            // is absent the stored date is null.
            boolean vieneFechaVIdeo = mensaje.getMensaje().containsKey("fechaCreacionVideo");
            String fechaVideo=null;
            if(vieneFechaVIdeo) {
                fechaVideo = (String) mensaje.getMensaje().get("fechaCreacionVideo");
                if (!fechaVideo.isEmpty() && fechaVideo.indexOf("/") > 0) {
                    String[] array = fechaVideo.split("/");
                    if (array.length == 3) {
                        fechaVideo = array[2] + "-" + array[1] + "-" + array[0] + "T06:00:00.000Z";
                    }
                }
            }
            // Takes the first associated diligencia whose dispatcher equals the request config's
            // response dispatcher. With no match, get() throws NoSuchElementException, which the
            // catch turns into a GlobalException.
            DiligenciaDto diligenciaAuto = diligenciasAuto.stream().filter(e -> e.getDispatcher().equals(dispatcherRespuesta)).findFirst().get();
            // huboCelebracionAudiencia is set to "Sí" whenever a link is stored, and the converted
            // date goes in beside it.
            diligenciaAuto.getAdicionalFormData().put("linkVideo", mensaje.getMensaje().get("url"));
            diligenciaAuto.getAdicionalFormData().put("huboCelebracionAudiencia", "Sí");
            diligenciaAuto.getAdicionalFormData().put("fechaCreacionVideo", fechaVideo);

            // The request diligencia receives the date unconverted, as sent. Only the associated
            // diligencia is passed to update.
            diligenciaSolicitud.getAdicionalFormData().put("fechaCreacionVideo", mensaje.getMensaje().get("fechaCreacionVideo"));
            diligenciaIoUpdateService.update(diligenciaAuto);

            // These steps run after the save. A failed notification is only logged inside
            // sendNotificacion, while a failed calendar update reaches the catch below after the
            // save has already happened.
            this.eventoEnvioVideo(diligenciaSolicitud, mensaje);
            sendNotificacion(diligenciaAuto);
        return new MensajeIoDTO();
    } catch (Exception e) {
        // Every exception is logged and rethrown as a GlobalException whose code is the
        // exception's hash code, which lets the log line and the returned error be matched.
        getLogger().error("Sucedio un error al procesar [RegistrarLinkVideo] " + e.hashCode(), e);
        throw new GlobalException("" + e.hashCode(), e.getMessage());
        }
    }

    /**
     * Updates the calendar event of the latest RegistrarRespuestadeSolicitud response to the
     * parent. It sets the video url and a message built from the request's event type and folio,
     * then sends the event in a PUT through the feign client. When there is no response diligencia
     * or no event, it only logs.
     */
    private void eventoEnvioVideo(DiligenciaDto diligenciaSolicitudDto, MensajeIoDTO mensaje) throws GlobalException {

        DiligenciaDto diligenciaRespuesta= getDiligenciasRespuestas(mensaje.getMensaje().get("idDiligenciaPadre").toString());
        if (diligenciaRespuesta != null){
            EventoDTO eventoCalendario = enviarEvento.showByIdDiligencia(diligenciaRespuesta.getId());
            if (eventoCalendario!=null){
                getLogger().info(eventoCalendario.toString());
                if (eventoCalendario != null) {
                    eventoCalendario.setUrl(mensaje.getMensaje().get("url").toString());
                    Request<EventoDTO> evento = new Request<>();
                    eventoCalendario.setCustomMessage("Se ha registrado el video de la "+diligenciaSolicitudDto.getTipoEvento()+" con el folio: "+ diligenciaSolicitudDto.getFolio());
                    evento.setData(eventoCalendario);
                    eventoFeignService.put(evento);
                }
            }else{
                getLogger().info("No se cuenta con un evento para la actuación [showByIdDiligencia]: "+ diligenciaRespuesta.getId());
            }
        }else {
            getLogger().info("No existen tareas de respuesta [RegistrarRespuestadeSolicitud] para: "+diligenciaSolicitudDto.getId());
        }
    }

    /**
     * Resolves the parent's task by business id, loads the diligencia of each response task, and
     * keeps those whose config dispatcher is RegistrarRespuestadeSolicitud. A response whose
     * lookup throws GlobalException becomes null and is dropped, while a config lookup failure
     * propagates as a RuntimeException. Returns null when the task, its responses or a match is
     * missing.
     */
    private DiligenciaDto getDiligenciasRespuestas(String idDiligenciaPadre) throws DrarenorException {
        TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(idDiligenciaPadre);
        if(tareaDTO!=null && tareaDTO.getTareaRespuestas()!=null) {
            List<DiligenciaDto> listaRespuesta = new ArrayList<>();
            listaRespuesta = tareaDTO.getTareaRespuestas().stream().map(
                    e -> {
                        try {
                            return diligenciaShowService.findById(e.getIdNegocio());
                        } catch (GlobalException ex) {
                            return null;
                        }
                    }
            ).filter(e -> e != null).collect(Collectors.toList());
            listaRespuesta.forEach(
                    e -> {
                        try {
                            e.setDispatcher(diligenciaConfigShowService.findById(e.getIdDiligenciaConfig()).getDispatcher());
                            System.out.println(e.getIdDiligenciaConfig() + ":" + e.getDispatcher());
                        } catch (GlobalException ex) {
                            throw new RuntimeException(ex);
                        }
                    }
            );
            List<DiligenciaDto> diligenciaRespuestaRegistrarRespuesta = listaRespuesta.stream()
                    .filter(e -> e.getDispatcher().equals("RegistrarRespuestadeSolicitud")).collect(Collectors.toList());
            if (diligenciaRespuestaRegistrarRespuesta.isEmpty()) {
                return null;
            }
            // Returns the last match in the task's response order. For example, responses with
            // dispatchers X, RegistrarRespuestadeSolicitud and RegistrarRespuestadeSolicitud give
            // the third one.
            return diligenciaRespuestaRegistrarRespuesta.get(diligenciaRespuestaRegistrarRespuesta.size()-1);
        }else{
            return null;
        }
    }

    /**
     * Sends a personal notification to the associated diligencia's creator, carrying the NIC, NUC
     * and creator name and linking to its detail view. Any exception, such as a missing task or
     * expediente, is logged and swallowed, so it never fails the caller.
     */
    private void sendNotificacion(DiligenciaDto input) {
        BaseDetalle baseDetalle = new BaseDetalle();
        try {
            TareaDocumentDTO tareaDTO = this.tareaDocumentShowService.findByIdNegocio(input.getId());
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
            // The path holds the diligencia id, then the task's idDiligenciaConfig detail (or an
            // empty segment when absent), then the task id. For example, ids D, C and T give
            // diligencia/usuario/ver-detalle-diligencia/D/C/T.
            String url ="diligencia/usuario/ver-detalle-diligencia/"+input.getId()+"/"+tareaDTO.getDetalle().getOrDefault("idDiligenciaConfig", "")+"/"+tareaDTO.getId();
            message.setUrl(url);
            this.enviarNotificacionService.enviaNotificacion(message);
        } catch (Exception e) {
            getLogger().error("Sucedio un error al enviar la notificacion", e);
        }
    }
}
