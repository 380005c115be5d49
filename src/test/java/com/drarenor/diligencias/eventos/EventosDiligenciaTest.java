package com.drarenor.diligencias.eventos;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionDefinitionDTO;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.stubs.StandIns;
import com.drarenor.stubs.Store;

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
     * These are bean names: the engine resolves each action by name. An unknown one surfaces as
     * NoSuchBeanDefinitionException, carrying that name.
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

    @Test
    public void alCrearLaDiligenciaSeNotificaAlTitularDelExpediente() {
        String titular = unico("titular");
        long expediente = guardarExpediente(titular);
        String nombre = unico("Actuación");
        String idConfig = guardarConfig(nombre, "SIMPLE", accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Hola")), accion(NOTIFICAR, FaseEnum.CREAR, null));
        ResponseEntity<Map> response = crear(idConfig, expediente);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());

        Map<String, Object> notificacion = notificaciones().all("notificaciones").stream()
                .filter(n -> ((List) n.get("receivers")).contains(titular)).findFirst().orElse(null);
        Assert.assertNotNull("the notificaciones stand-in received nothing for " + titular, notificacion);
        // The message is built from the usuarioOrigen and unidadOrigen labels and the folioNuc
        // that crear sends, plus the config name.
        Assert.assertEquals("Usuario ana de la unidad Unidad 1 registró la actuación " + nombre + " en el expediente NUC-" + expediente,
                notificacion.get("message"));
        Assert.assertEquals("mis-expedientes/" + expediente, notificacion.get("url"));
        Assert.assertEquals("NUC-" + expediente, ((Map) notificacion.get("detail")).get("nuc"));
    }

    @Test
    public void lasAccionesDeLaConfiguracionParaLaFaseCorrenYDevuelvenSuMensaje() throws Exception {
        // This action is inactive but has the right phase. Together with the FINALIZAR one, it
        // must add no message, leaving exactly one for CREAR.
        ActionConfig apagada = accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Apagada"));
        apagada.setActivo(false);
        String idConfig = guardarConfig(unico("Actuación"), "SIMPLE", accion(HOLA, FaseEnum.CREAR, Map.of("saludate", "Hola")),
                accion(HOLA, FaseEnum.FINALIZAR, Map.of("saludate", "Adiós")), apagada);
        String id = (String) ((Map) crear(idConfig, guardarExpediente(unico("titular"))).getBody().get("data")).get("id");
        DiligenciaDto diligencia = diligenciaShowService.findById(id);
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(idConfig);

        List<ActionMessageDTO> mensajes = engine.executeEvents(diligencia, config, FaseEnum.CREAR);
        Assert.assertEquals(1, mensajes.size());
        Assert.assertEquals(Boolean.FALSE, mensajes.get(0).getError());
        // This is the saludate constant followed by ana, who in crear is both the caller and the
        // usuarioOrigen.
        Assert.assertEquals("Hi! Hola ana", mensajes.get(0).getMessage());
        // A phase with no configured actions gives an empty list, not null.
        Assert.assertTrue(engine.executeEvents(diligencia, config, FaseEnum.CANCELAR).isEmpty());
    }

    @Test
    public void unaAccionDesconocidaDetieneLosEventos() {
        // The unknown name is listed first. Its lookup failure is thrown instead of a list of
        // messages coming back.
        DiligenciaConfigDTO config = config(accion("accionQueNoExiste", FaseEnum.ENVIAR, null), accion(HOLA, FaseEnum.ENVIAR, Map.of("saludate", "Hola")));
        try {
            engine.executeEvents(new DiligenciaDto(), config, FaseEnum.ENVIAR);
            Assert.fail("an unknown action name must fail");
        } catch (NoSuchBeanDefinitionException e) {
            Assert.assertEquals("accionQueNoExiste", e.getBeanName());
        }
    }

    @Test
    public void unaAccionQueFallaQuedaEnSuMensajeOLlegaAQuienLlama() throws Exception {
        // The tarea of the diligencia names a respondida tarea that does not exist: the notification ends with
        // error; the next action still runs.
        TareaDocument tarea = new TareaDocument();
        tarea.setDetalle(new LinkedHashMap<>(Map.of("idTareaRespondida", unico("no-existe"))));
        // crear puts more keys into this map, so it has to be mutable. A bare Map.of would throw
        // UnsupportedOperationException there.
        Map<String, Object> conTarea = new LinkedHashMap<>(Map.of("tarea", Map.of("id", tareaRepository.save(tarea).getId())));
        // The stored config has no actions, so creating the diligencia runs no events. The
        // FINALIZAR actions are handed to the engine directly below.
        String id = (String) ((Map) crear(guardarConfig(unico("Actuación"), "SIMPLE"), guardarExpediente(unico("titular")), conTarea)
                .getBody().get("data")).get("id");
        List<ActionMessageDTO> mensajes = engine.executeEvents(diligenciaShowService.findById(id), config(accion(FINALIZAR, FaseEnum.FINALIZAR, null),
                accion(HOLA, FaseEnum.FINALIZAR, Map.of("saludate", "Hola"))), FaseEnum.FINALIZAR);
        // Both actions report. The first one's failure comes back as a message with error TRUE,
        // and the second one still produces its own message after it.
        Assert.assertEquals(2, mensajes.size());
        Assert.assertEquals(Boolean.TRUE, mensajes.get(0).getError());
        Assert.assertEquals("No se ha enviado notificacion porque no encontramos tarea respondida", mensajes.get(0).getMessage());
        Assert.assertEquals("Hi! Hola ana", mensajes.get(1).getMessage());

        // A diligencia that is not stored makes the action's extractor throw: the exception reaches the caller.
        DiligenciaDto noGuardada = new DiligenciaDto();
        // No stored diligencia has this id.
        noGuardada.setId(unico("no-guardada"));
        try {
            // A throwing extractor is not turned into an error message, unlike the missing
            // respondida tarea above. The RuntimeException propagates out of executeEvents.
            engine.executeEvents(noGuardada, config(accion(NOTIFICAR, FaseEnum.CREAR, null)), FaseEnum.CREAR);
            Assert.fail("the failing action must reach the caller");
        } catch (RuntimeException e) {
            Assert.assertEquals("Error al extraer datos", e.getMessage());
        }
    }

    // ---- helpers

    private static String unico(String nombre) {
        return nombre + "-" + UUID.randomUUID();
    }

    private static Store notificaciones() {
        return StandIns.store("seaged-notificaciones-service");
    }

    /** An expediente of the expedientes stand-in whose titular is the given user. */
    private static long guardarExpediente(String titular) {
        // The id is drawn from [1_000_000, 1_000_000_000), upper bound excluded. For example,
        // 123456789 gives folioNuc NUC-123456789. Distinct ids across runs are likely, not
        // guaranteed.
        long id = ThreadLocalRandom.current().nextLong(1_000_000, 1_000_000_000);
        Store expedientes = StandIns.store("seaged-expedientes-service");
        expedientes.save("expedientes", new LinkedHashMap<>(Map.of("id", id, "folioNuc", "NUC-" + id)));
        // The titular is tied to the expediente only through expedienteId.
        expedientes.save("titulares", new LinkedHashMap<>(Map.of("expedienteId", id, "userNameTitular", titular)));
        return id;
    }

    private static ActionConfig accion(String name, FaseEnum fase, Map<String, Object> constantes) {
        ActionConfig accion = new ActionConfig();
        accion.setName(name);
        accion.setPhase(fase);
        // With null constantes no definition is set at all, which is how NOTIFICAR and FINALIZAR
        // are used here.
        if (constantes != null) {
            ActionDefinitionDTO definicion = new ActionDefinitionDTO();
            definicion.setConstantes(constantes);
            accion.setDefinition(definicion);
        }
        return accion;
    }

    private static DiligenciaConfigDTO config(ActionConfig... acciones) {
        EventConfig events = new EventConfig();
        // Arrays.asList keeps the given order, and the messages are asserted by index in that
        // order.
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
        ResponseEntity<Map> response = call(HttpMethod.POST, "/diligencia-config", Map.of("data", config, "id", unico("r")), "ana", Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        return (String) ((Map) response.getBody().get("data")).get("id");
    }

    private ResponseEntity<Map> crear(String idConfig, long expediente) {
        // The map is mutable because the overload below writes into it.
        return crear(idConfig, expediente, new LinkedHashMap<>());
    }

    private ResponseEntity<Map> crear(String idConfig, long expediente, Map<String, Object> diligencia) {
        // These puts overwrite same-named keys from the caller and keep any others, such as tarea.
        diligencia.put("idDiligenciaConfig", idConfig);
        diligencia.put("clasificacion", Map.of("tipo", "SIMPLE", "subTipo", "SIMPLE"));
        // This uses the same folioNuc form as guardarExpediente, so the notification's nuc and
        // message line up with the stored expediente.
        diligencia.put("expediente", Map.of("id", expediente, "folioNuc", "NUC-" + expediente));
        diligencia.put("unidadOrigen", Map.of("value", 1, "label", "Unidad 1"));
        diligencia.put("usuarioOrigen", Map.of("value", "ana", "label", "Usuario ana"));
        return call(HttpMethod.POST, "/diligencia/crear", Map.of("data", diligencia, "id", unico("r")), "ana", Map.class);
    }
}
