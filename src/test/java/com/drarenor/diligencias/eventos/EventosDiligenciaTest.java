/*
 * Drives DiligenciasEventBusinessEngineService.executeEvents, both directly and through POST
 * /diligencia/crear. Configurations are either built in memory by config or stored by
 * guardarConfig and read back. Each test writes its own diligencias, tareas and StandIns records
 * under UUID-suffixed names, then checks the messages the engine returns and what the actions
 * stored. Actions are named by Spring bean names: accion pairs a name with a phase and optional
 * constants. Direct calls take DTOs reloaded through DiligenciaShowService and
 * DiligenciaConfigShowService after the HTTP step stored the entities.
 */
package com.drarenor.diligencias.eventos;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionDefinitionDTO;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.stubs.StandIns;
import com.drarenor.stubs.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The events engine: the actions a DiligenciaConfig lists for a phase run when a diligencia passes
 * it (POST /diligencia/crear), their messages come back from the engine, an unknown action name
 * and a failing action reach the caller.
 */
public class EventosDiligenciaTest extends BaseTestContext {

    /**
     * Action names resolve to Spring beans, as the unknown-action test shows through
     * NoSuchBeanDefinitionException.
     */
    private static final String HOLA = "helloWorldActionConstraintService";
    private static final String NOTIFICAR = "enviarNotificacionCrearActionConstraintService";
    private static final String FINALIZAR = "enviarNotificacionFinalizarActionConstraintService";

    @Autowired
    private DiligenciasEventBusinessEngineService engine;
    @Autowired
    private DiligenciaShowService diligenciaShowService;
    @Autowired
    private DiligenciaConfigShowService diligenciaConfigShowService;
    @Autowired
    private TareaDocumentRepository tareaRepository;
    @Autowired
    private DiligenciaRepository diligenciaRepository;

    @Test
    public void alCrearLaDiligenciaSeNotificaAlTitularDelExpediente() {
        // The unique titular is the key for finding this test's notification in the shared store.
        String titular = unico("titular");
        long expediente = guardarExpediente(titular);
        String nombre = unico("Actuación");
        // Both actions run at CREAR: the greeting, then the notification to the expediente's
        // titular.
        String idConfig = guardarConfig(nombre, "SIMPLE", accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Hola")), accion(NOTIFICAR, FaseEnum.CREAR, null));
        ResponseEntity<Map> response = crear(idConfig, expediente);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());

        // Matches a receivers list containing the titular; the unique name keeps other tests'
        // notifications out.
        Map<String, Object> notificacion = notificaciones().all("notificaciones").stream()
                .filter(n -> ((List) n.get("receivers")).contains(titular)).findFirst().orElse(null);
        Assert.assertNotNull("the notificaciones stand-in received nothing for " + titular, notificacion);
        // Built from the user label "Usuario ana" and unit label "Unidad 1" that crear sends, the
        // config's nombre and the "NUC-<id>" folio stored by guardarExpediente.
        Assert.assertEquals("Usuario ana de la unidad Unidad 1 registró la actuación " + nombre + " en el expediente NUC-" + expediente,
                notificacion.get("message"));
        Assert.assertEquals("mis-expedientes/" + expediente, notificacion.get("url"));
        Assert.assertEquals("NUC-" + expediente, ((Map) notificacion.get("detail")).get("nuc"));
    }

    @Test
    public void lasAccionesDeLaConfiguracionParaLaFaseCorrenYDevuelvenSuMensaje() throws Exception {
        // Same action and phase as the active greeting, but switched off: its "Apagada" text must
        // not show up.
        ActionConfig apagada = accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Apagada"));
        apagada.setActivo(false);
        // One active CREAR action, one FINALIZAR action and the inactive CREAR action.
        String idConfig = guardarConfig(unico("Actuación"), "SIMPLE", accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Hola")),
                accion(HOLA, FaseEnum.FINALIZAR, Map.of("saludate", "Adiós")), apagada);
        // Creating through HTTP stores the diligencia; the engine is then called with DTOs read
        // back from the show services.
        String id = (String) ((Map) crear(idConfig, guardarExpediente(unico("titular"))).getBody().get("data")).get("id");
        DiligenciaDto diligencia = diligenciaShowService.findById(id);
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(idConfig);

        // Only the active CREAR action yields a message; the FINALIZAR and the inactive ones do
        // not run for this phase.
        List<ActionMessageDTO> mensajes = engine.executeEvents(diligencia, config, FaseEnum.CREAR);
        Assert.assertEquals(1, mensajes.size());
        Assert.assertEquals(Boolean.FALSE, mensajes.get(0).getError());
        // The greeting is the saludate constant followed by the user ana.
        Assert.assertEquals("Hi! Hola ana", mensajes.get(0).getMessage());
        // No action is configured for CANCELAR, so the list is empty.
        Assert.assertTrue(engine.executeEvents(diligencia, config, FaseEnum.CANCELAR).isEmpty());
    }

    @Test
    public void unaAccionDesconocidaDetieneLosEventos() {
        // The unknown name comes first, so the exception leaves executeEvents before the greeting
        // runs.
        DiligenciaConfigDTO config = config(accion("accionQueNoExiste", FaseEnum.ENVIAR, null), accion(HOLA, FaseEnum.ENVIAR, Map.of("saludate", "Hola")));
        try {
            engine.executeEvents(new DiligenciaDto(), config, FaseEnum.ENVIAR);
            Assert.fail("an unknown action name must fail");
        } catch (NoSuchBeanDefinitionException e) {
            // The exception names the bean that was looked up.
            Assert.assertEquals("accionQueNoExiste", e.getBeanName());
        }
    }

    @Test
    public void unaAccionQueFallaQuedaEnSuMensajeOLlegaAQuienLlama() throws Exception {
        // The tarea of the diligencia names a respondida tarea that does not exist: the notification ends with
        // error; the next action still runs.
        TareaDocument tarea = new TareaDocument();
        // Mutable maps: crear puts its fields into conTarea, which Map.of alone would refuse.
        tarea.setDetalle(new LinkedHashMap<>(Map.of("idTareaRespondida", unico("no-existe"))));
        Map<String, Object> conTarea = new LinkedHashMap<>(Map.of("tarea", Map.of("id", tareaRepository.save(tarea).getId())));
        // A config with no actions: creating only stores the diligencia and its tarea reference.
        String id = (String) ((Map) crear(guardarConfig(unico("Actuación"), "SIMPLE"), guardarExpediente(unico("titular")), conTarea)
                .getBody().get("data")).get("id");
        List<ActionMessageDTO> mensajes = engine.executeEvents(diligenciaShowService.findById(id), config(accion(FINALIZAR, FaseEnum.FINALIZAR, null),
                accion(HOLA, FaseEnum.FINALIZAR, Map.of("saludate", "Hola"))), FaseEnum.FINALIZAR);
        Assert.assertEquals(2, mensajes.size());
        Assert.assertEquals(Boolean.TRUE, mensajes.get(0).getError());
        Assert.assertEquals("No se ha enviado notificacion porque no encontramos tarea respondida", mensajes.get(0).getMessage());
        Assert.assertEquals("Hi! Hola ana", mensajes.get(1).getMessage());

        // A diligencia that is not stored makes the action's extractor throw: the exception reaches the caller.
        DiligenciaDto noGuardada = new DiligenciaDto();
        // A fresh id that no repository holds.
        noGuardada.setId(unico("no-guardada"));
        try {
            engine.executeEvents(noGuardada, config(accion(NOTIFICAR, FaseEnum.CREAR, null)), FaseEnum.CREAR);
            Assert.fail("the failing action must reach the caller");
        } catch (RuntimeException e) {
            // The action's RuntimeException is not turned into an error message, unlike the
            // missing respondida tarea above.
            Assert.assertEquals("Error al extraer datos", e.getMessage());
        }
    }

    @Test
    public void laHijaRecibidaQuedaEntreLasAsociadasDelPadre() throws Exception {
        // The child that the parent's tarea receives is stored among the parent's diligencias asociadas.
        Diligencia padre = diligenciaRepository.save(new Diligencia());
        tareaRepository.save(tarea(padre.getId()));
        DiligenciaDto hija = new DiligenciaDto();
        hija.setId(unico("hija"));
        hija.setIdDiligenciaPadre(padre.getId());
        // The hija is never stored; only its id and parent id are given to the engine.
        engine.executeEvents(hija, config(accion("cambiarToRecibidaDilgienciaPadreActionConstraintService", FaseEnum.RESPONDER, null)), FaseEnum.RESPONDER);
        // The parent's asociadas hold exactly the hija's id.
        Assert.assertEquals(List.of(hija.getId()), diligenciaShowService.findById(padre.getId()).getDiligenciasAsociadas());
    }

    @Test
    public void unaSolicitudSinEstadoActivoSeAsignaYUnEnvioFallidoNoLaMarcaEnviada() throws Exception {
        // Without an active state the tarea keeps its history and is stored with the new user.
        Diligencia diligencia = new Diligencia();
        // One-argument tarea: no estado at all.
        diligencia.setTarea(tareaRepository.save(tarea(unico("negocio"))));
        // Reading back through the show service gives a DTO carrying the stored tarea.
        DiligenciaDto solicitud = diligenciaShowService.findById(diligenciaRepository.save(diligencia).getId());
        OptionString beto = new OptionString();
        beto.setValue("beto");
        beto.setLabel("Beto");
        // usuarioDestino is the user the assigning action puts on the tarea.
        solicitud.setUsuarioDestino(beto);
        List<ActionMessageDTO> mensajes = engine.executeEvents(solicitud, config(accion("asignarSolicitudActionConstraintService", FaseEnum.ASIGNAR, null)), FaseEnum.ASIGNAR);
        Assert.assertEquals("Tarea asignada exitosamente", mensajes.get(0).getMessage());
        // Read from the repository, so the assignment is stored and not only in the returned DTO.
        Assert.assertEquals("beto", tareaRepository.findById(diligencia.getTarea().getId()).get().getUsuarioAsignado().getValue());

        // A send that fails (the parent diligencia is not found) reaches the caller and leaves the tarea as it was.
        Diligencia enviada = diligenciaRepository.save(new Diligencia());
        // The tarea starts with no estado; the last assertion checks it still has none after the
        // failed send.
        TareaDocument tarea = tareaRepository.save(tarea(enviada.getId()));
        DiligenciaDto envio = diligenciaShowService.findById(enviada.getId());
        // A parent id that does not exist makes the send fail.
        envio.setIdDiligenciaPadre(unico("no-existe"));
        DiligenciaConfigDTO config = config(accion("enviarDiligenciaIOActionConstraintService", FaseEnum.ENVIAR, null));
        // The send uses the "registrarRespuesta" dispatcher.
        config.setDispatcher("registrarRespuesta");
        try {
            engine.executeEvents(envio, config, FaseEnum.ENVIAR);
            Assert.fail("a failed send must reach the caller");
        } catch (IllegalStateException e) {
            // The failure reaches the caller as an IllegalStateException with this message.
            Assert.assertEquals("Error al ejecutar la accion", e.getMessage());
        }
        Assert.assertTrue(tareaRepository.findById(tarea.getId()).get().getEstadoTarea().isEmpty());
    }

    @Test
    public void laCopiaDeOtroUsuarioCierraSuEstadoYAgregaUnoFinalizado() throws Exception {
        // Unique titular and folio keep the expediente and the folio lookups apart from other
        // tests.
        long expediente = guardarExpediente(unico("titular"));
        String folio = unico("FOLIO");
        Diligencia padre = new Diligencia();
        padre.setFolio(folio);
        padre.setCreatedBy("ana");
        padre = diligenciaRepository.save(padre);
        // The copia shares the padre's folio, was created by beto and has a tarea whose only
        // estado is CREADA.
        Diligencia copia = diligenciaRepository.save(diligencia(folio, "beto", expediente));
        TareaDocument tareaCopia = tareaRepository.save(tarea(copia.getId(), "CREADA"));
        // The perito diligencia, created by ana as a child of padre, is the one whose FINALIZAR
        // runs.
        Diligencia perito = diligencia(null, "ana", expediente);
        perito.setIdDiligenciaPadre(padre.getId());
        perito = diligenciaRepository.save(perito);
        tareaRepository.save(tarea(perito.getId(), "CREADA"));

        engine.executeEvents(diligenciaShowService.findById(perito.getId()), config(accion("accionesDiligenciaPeritoActionService", FaseEnum.FINALIZAR, null)),
                FaseEnum.FINALIZAR);
        List<String> estados = new ArrayList<>();
        for (EstadoTareaDocument estado : tareaRepository.findById(tareaCopia.getId()).get().getEstadoTarea()) {
            // Each estado name, with "*" marking the active one, e.g. "FINALIZADA*".
            estados.add(estado.getEstado().getNombre() + (Boolean.TRUE.equals(estado.getActivo()) ? "*" : ""));
        }
        // The copia's CREADA estado is no longer active and an active FINALIZADA follows it, in
        // that order.
        Assert.assertEquals(List.of("CREADA", "FINALIZADA*"), estados);
    }

    @Test
    public void alRechazarLaAutorizacionLaTareaVuelveAQuienLaEnvioConSuNombre() throws Exception {
        String envia = unico("envia");
        // The catálogo user whose nombreCompleto becomes the label of the reassigned user.
        StandIns.store("seaged-catalogos-service").save("usuarios", new LinkedHashMap<>(Map.of("username", envia, "nombreCompleto", "Eva Envía")));
        Diligencia diligencia = diligenciaRepository.save(new Diligencia());
        // A tarea in EN_AUTORIZACION whose only estado was created by envia, the user it must
        // return to.
        TareaDocument tarea = tarea(diligencia.getId(), EstadoEnum.EN_AUTORIZACION.getNombre());
        tarea.getEstadoTarea().get(0).setCreatedBy(envia);
        tarea.setTipoTarea("SIMPLE");
        // detalle is a mutable map, set by the two-argument tarea, so put works.
        tarea.getDetalle().put("nombreCompletoCreacion", "Usuario ana");
        tarea = tareaRepository.save(tarea);
        OptionString uga = new OptionString();
        uga.setValue("3");
        uga.setLabel("UGA");
        DiligenciaConfigDTO config = config(accion("actualizarTareaActionConstraintService", FaseEnum.RECHAZAR_AUTORIZACION, null));
        // The authorizer organisation type is UGA, value "3".
        config.setTipoOrganizacionAutorizador(List.of(uga));

        engine.executeEvents(diligenciaShowService.findById(diligencia.getId()), config, FaseEnum.RECHAZAR_AUTORIZACION);
        OptionString asignado = tareaRepository.findById(tarea.getId()).get().getUsuarioAsignado();
        // The assigned user's value is envia and the label its catálogo nombreCompleto.
        Assert.assertEquals(List.of(envia, "Eva Envía"), List.of(asignado.getValue(), asignado.getLabel()));
    }

    // ---- helpers

    /** An active diligencia of the given folio and creator, from unit 1, on the given expediente. */
    private static Diligencia diligencia(String folio, String creador, long expediente) {
        Diligencia diligencia = new Diligencia();
        diligencia.setFolio(folio);
        // Active, created by creador with the label "Usuario <creador>" and unit 1, matching what
        // crear sends.
        diligencia.setActivo(true);
        diligencia.setCreatedBy(creador);
        OptionString usuario = new OptionString();
        usuario.setValue(creador);
        usuario.setLabel("Usuario " + creador);
        diligencia.setUsuarioOrigen(usuario);
        OptionLong unidad = new OptionLong();
        unidad.setValue(1L);
        unidad.setLabel("Unidad 1");
        diligencia.setUnidadOrigen(unidad);
        ExpedienteDTO expedienteDTO = new ExpedienteDTO();
        expedienteDTO.setId(expediente);
        diligencia.setExpediente(expedienteDTO);
        return diligencia;
    }

    /** The tarea of the given negocio with one active state of that name. */
    private static TareaDocument tarea(String idNegocio, String estado) {
        // Builds one estado of the given name, marked active.
        EstadoDocument nombre = new EstadoDocument();
        nombre.setNombre(estado);
        EstadoTareaDocument activo = new EstadoTareaDocument();
        activo.setEstado(nombre);
        activo.setActivo(true);
        TareaDocument tarea = tarea(idNegocio);
        // The one-argument tarea gives a mutable estadoTarea list, so the estado can be added.
        tarea.getEstadoTarea().add(activo);
        // Mutable detalle so tests can put entries into it.
        tarea.setDetalle(new LinkedHashMap<>());
        return tarea;
    }

    /** An active tarea of the given negocio with no state yet and no answers. */
    private static TareaDocument tarea(String idNegocio) {
        TareaDocument tarea = new TareaDocument();
        tarea.setIdNegocio(idNegocio);
        tarea.setActivo(true);
        // Mutable empty lists: callers add estados, and actions may append estados and answers.
        tarea.setEstadoTarea(new ArrayList<>());
        tarea.setTareaRespuestas(new ArrayList<>());
        return tarea;
    }

    private static String unico(String nombre) {
        // A random UUID suffix keeps records of different tests apart in shared stores and
        // repositories.
        return nombre + "-" + UUID.randomUUID();
    }

    private static Store notificaciones() {
        return StandIns.store("seaged-notificaciones-service");
    }

    /** An expediente of the expedientes stand-in whose titular is the given user. */
    private static long guardarExpediente(String titular) {
        // The id lies in [1,000,000, 1,000,000,000); nextLong's upper bound is exclusive.
        long id = ThreadLocalRandom.current().nextLong(1_000_000, 1_000_000_000);
        Store expedientes = StandIns.store("seaged-expedientes-service");
        // Two records: the expediente with folioNuc "NUC-<id>", and the titular link from
        // expedienteId to the given user.
        expedientes.save("expedientes", new LinkedHashMap<>(Map.of("id", id, "folioNuc", "NUC-" + id)));
        expedientes.save("titulares", new LinkedHashMap<>(Map.of("expedienteId", id, "userNameTitular", titular)));
        return id;
    }

    /**
     * With null constantes the action gets no definition at all, not an empty one.
     */
    private static ActionConfig accion(String name, FaseEnum fase, Map<String, Object> constantes) {
        ActionConfig accion = new ActionConfig();
        accion.setName(name);
        accion.setPhase(fase);
        if (constantes != null) {
            ActionDefinitionDTO definicion = new ActionDefinitionDTO();
            definicion.setConstantes(constantes);
            accion.setDefinition(definicion);
        }
        return accion;
    }

    /**
     * In-memory config holding only the events; it is never stored.
     */
    private static DiligenciaConfigDTO config(ActionConfig... acciones) {
        EventConfig events = new EventConfig();
        events.setActions(Arrays.asList(acciones));
        DiligenciaConfigDTO config = new DiligenciaConfigDTO();
        config.setEvents(events);
        return config;
    }

    /** Stores through POST /diligencia-config a SIMPLE config of the given name and subTipo; returns its id. */
    private String guardarConfig(String nombre, String subTipo, ActionConfig... acciones) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("nombre", nombre);
        config.put("tipoDiligencia", Map.of("value", "SIMPLE"));
        config.put("subTipoDiligencia", Map.of("value", subTipo));
        config.put("events", Map.of("actions", Arrays.asList(acciones)));
        // The request id is unique per call; the stored config's id comes back in data.
        ResponseEntity<Map> response = call(HttpMethod.POST, "/diligencia-config", Map.of("data", config, "id", unico("r")), "ana", Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        return (String) ((Map) response.getBody().get("data")).get("id");
    }

    private ResponseEntity<Map> crear(String idConfig, long expediente) {
        // An empty mutable map, which the three-argument crear fills.
        return crear(idConfig, expediente, new LinkedHashMap<>());
    }

    /**
     * Fills the caller's map in place: the config, a SIMPLE/SIMPLE clasificacion, the expediente,
     * unit 1 and user ana.
     */
    private ResponseEntity<Map> crear(String idConfig, long expediente, Map<String, Object> diligencia) {
        diligencia.put("idDiligenciaConfig", idConfig);
        diligencia.put("clasificacion", Map.of("tipo", "SIMPLE", "subTipo", "SIMPLE"));
        diligencia.put("expediente", Map.of("id", expediente, "folioNuc", "NUC-" + expediente));
        diligencia.put("unidadOrigen", Map.of("value", 1, "label", "Unidad 1"));
        diligencia.put("usuarioOrigen", Map.of("value", "ana", "label", "Usuario ana"));
        // Always posted as ana, whose name the greeting and notification messages show.
        return call(HttpMethod.POST, "/diligencia/crear", Map.of("data", diligencia, "id", unico("r")), "ana", Map.class);
    }
}
