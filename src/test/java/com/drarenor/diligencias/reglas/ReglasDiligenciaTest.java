/*
 * Tests the diligencia rules engine in two ways: over HTTP, by storing a config whose constraints
 * are tied to a phase and posting to /diligencia/crear, and directly, by building
 * DiligenciaConfigDTO objects in memory and passing them to executeRules through rechazo, which
 * turns a thrown GlobalException into a return value. Constraints and extractors are chosen by
 * name strings, and regla, config, definicion and requerida assemble what they read. unico appends
 * a UUID to names so stored configs do not clash across runs. enSesion sets the Spring Security
 * user for the titular test, and the @After method clears it so the user does not carry into the
 * next test.
 */
package com.drarenor.diligencias.reglas;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.dtos.ResponseRuleConstraintDTO;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.rules.config.model.CardinalidadEnum;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.services.rules.config.model.RulesConfig;
import com.drarenor.services.rules.model.RuleDefinitionDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The rules engine: the constraints a DiligenciaConfig lists for a phase refuse or let through a
 * diligencia (POST /diligencia/crear), and the constraints whose outcome depends on the data.
 */
public class ReglasDiligenciaTest extends BaseTestContext {

    /**
     * A constraint that refuses with a greeting containing the diligencia's nombreDiligencia.
     */
    private static final String HOLA = "helloWorldRuleConstraintService";
    /**
     * The extractor shared by every diligenciaAsociada constraint used here.
     */
    private static final String ASOCIADA_EXTRACTOR = "diligenciaAsociadaRuleExtractorImpl";

    @Autowired
    private DiligenciasRuleBusinessEngineService engine;
    @Autowired
    private DiligenciaRepository diligenciaRepository;
    @Autowired
    private TareaDocumentRepository tareaRepository;

    @After
    public void sinUsuario() {
        // Clears the user set by enSesion so later tests run without an authentication.
        SecurityContextHolder.clearContext();
    }

    @Test
    public void laReglaDeLaFaseRechazaLaDiligenciaYUnaQueSeCumpleLaDeja() {
        String rechaza = guardarConfig(unico("Rechaza"), regla(HOLA, FaseEnum.CREAR, "helloWorldRuleExtractorService", null));
        ResponseEntity<Map> response = crear(rechaza, "Actuación saludada");
        // A refusal answers 428 with codigo as the string "428"; the message starts with a space
        // and is also the single entry of data.messages.
        Assert.assertEquals(HttpStatus.PRECONDITION_REQUIRED, response.getStatusCode());
        Assert.assertEquals("428", response.getBody().get("codigo"));
        Assert.assertEquals(" Hello World Actuación saludada !.", response.getBody().get("mensaje"));
        Assert.assertEquals(List.of(" Hello World Actuación saludada !."), ((Map) response.getBody().get("data")).get("messages"));

        // The refusing rule in another phase does not run; the rule of CREAR is met.
        String pasa = guardarConfig(unico("Pasa"), regla("diligenciaAsociadaRequeridaRuleConstraintImpl", FaseEnum.CREAR, ASOCIADA_EXTRACTOR, null),
                regla(HOLA, FaseEnum.FINALIZAR, null, null));
        response = crear(pasa, "Actuación sin asociadas");
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        Map data = (Map) response.getBody().get("data");
        Assert.assertNotNull(data.get("id"));
        // The created diligencia echoes the config it was made with.
        Assert.assertEquals(pasa, data.get("idDiligenciaConfig"));
    }

    @Test
    public void elMotorJuntaLosErroresDeLaFase() {
        DiligenciaDto diligencia = diligencia("Con dos reglas", new Date());
        // Both rules are in ENVIAR: the cardinality rule fails because the diligencia has no
        // associated ones, and HOLA always refuses.
        GlobalException error = rechazo(diligencia, config(
                regla("diligenciaAsociadaCardinalidadGeneralRuleConstraintImpl", FaseEnum.ENVIAR, ASOCIADA_EXTRACTOR,
                        definicion(CardinalidadEnum.ONE, requerida(guardarConfig(unico("Requerida"), null), null, false))),
                regla(HOLA, FaseEnum.ENVIAR, null, null)), FaseEnum.ENVIAR);
        // The first error's code is no HTTP status (994): 400; the messages are joined by a space.
        Assert.assertEquals("400", error.getCodigo());
        // Two spaces between the messages because HOLA's message itself starts with a space.
        Assert.assertEquals("Se requiere asociar al menos 1 actuación.  Hello World Con dos reglas !.", error.getMensaje());
        ResponseRuleConstraintDTO data = (ResponseRuleConstraintDTO) error.getData();
        Assert.assertFalse(data.isValid());
        Assert.assertEquals(400, data.getCode());
        Assert.assertEquals(2, data.getMessages().size());
        // With the same rule asked for in phase CREAR, the ENVIAR rule does not run and nothing is
        // refused.
        Assert.assertNull(rechazo(diligencia, config(regla(HOLA, FaseEnum.ENVIAR, null, null)), FaseEnum.CREAR));
    }

    @Test
    public void fechaFuturaRechazaUnaFechaDeCreacionPosteriorALaDelSistema() {
        RuleDefinitionDTO dias = new RuleDefinitionDTO();
        // The constant dias, 3, is echoed in the refusal message.
        dias.setConstantes(Map.of("dias", 3));
        DiligenciaConfigDTO config = config(regla("fechaFuturaRuleConstraint", FaseEnum.ACTUALIZAR, "fechaFuturaRuleExtractorService", dias));
        // A creation date one minute ahead of the system clock is refused even with dias set to 3.
        GlobalException error = rechazo(diligencia("Futura", new Date(System.currentTimeMillis() + 60_000)), config, FaseEnum.ACTUALIZAR);
        Assert.assertEquals("428", error.getCodigo());
        Assert.assertTrue(error.getMensaje(), error.getMensaje().contains("periodo extra de 3 con la fecha del sistema de "));
        Assert.assertNull(rechazo(diligencia("Pasada", new Date(System.currentTimeMillis() - 60_000)), config, FaseEnum.ACTUALIZAR));
    }

    @Test
    public void cardinalidadesDeLasDiligenciasAsociadas() {
        // Kept because refusal messages name a config by its nombre.
        String nombreB = unico("Tipo B");
        String a = guardarConfig(unico("Tipo A"), null);
        String b = guardarConfig(nombreB, null);
        DiligenciaDto conA = diligencia("Con A", new Date());
        // Two associated diligencias of config a and none of b.
        conA.setDiligenciasAsociadas(List.of(guardarDiligencia(a), guardarDiligencia(a)));
        DiligenciaDto conAyB = diligencia("Con A y B", new Date());
        conAyB.setDiligenciasAsociadas(List.of(guardarDiligencia(a), guardarDiligencia(b)));
        DiligenciaDto sinAsociadas = diligencia("Sin asociadas", new Date());

        // General: with ONE at least one of the listed configs is associated; MANY asks nothing.
        RuleDefinitionDTO general = definicion(CardinalidadEnum.ONE, requerida(a, null, false), requerida(b, null, false));
        // ONE is met by any one listed config, so a alone is enough.
        Assert.assertNull(asociadas("CardinalidadGeneral", conA, general));
        Assert.assertEquals("Se requiere asociar al menos 1 actuación.", asociadas("CardinalidadGeneral", sinAsociadas, general).getMensaje());
        Assert.assertNull(asociadas("CardinalidadGeneral", sinAsociadas, definicion(CardinalidadEnum.MANY, requerida(a, null, false))));

        // Tipo: each config with ONE needs one of its own; a config without cardinality asks nothing.
        GlobalException tipo = asociadas("CardinalidadTipo", conA, definicion(null, requerida(a, "ONE", false), requerida(b, "ONE", false)));
        Assert.assertEquals("400", tipo.getCodigo());
        Assert.assertEquals("Se requiere asociar al menos 1 actuación de " + nombreB + ".", tipo.getMensaje());
        Assert.assertNull(asociadas("CardinalidadTipo", conAyB, definicion(null, requerida(a, "ONE", false), requerida(b, "ONE", false))));
        // b without cardinality asks nothing, so a alone passes.
        Assert.assertNull(asociadas("CardinalidadTipo", conA, definicion(null, requerida(a, "ONE", false), requerida(b, null, false))));

        // Requerida: only the configs flagged requerida; TodasRequeridas: every listed config.
        RuleDefinitionDTO soloB = definicion(null, requerida(a, null, false), requerida(b, null, true));
        // Only b is flagged requerida, and conA lacks it.
        Assert.assertEquals("Se necesita asociar la actuación requerida " + nombreB + ".", asociadas("Requerida", conA, soloB).getMensaje());
        Assert.assertNull(asociadas("Requerida", conAyB, soloB));
        // No config flagged requerida, so even a diligencia without associations passes.
        Assert.assertNull(asociadas("Requerida", sinAsociadas, definicion(null, requerida(a, null, false))));
        // TodasRequeridas asks for every listed config regardless of the flag, and names the
        // missing b.
        Assert.assertEquals("Se requiere asociar la actuación " + nombreB + ".",
                asociadas("TodasRequeridas", conA, definicion(null, requerida(a, null, false), requerida(b, null, false))).getMensaje());
        Assert.assertNull(asociadas("TodasRequeridas", conAyB, definicion(null, requerida(a, null, false), requerida(b, null, false))));
    }

    @Test
    public void soloElTitularOUnAsistenteFinalizan() {
        // A mutable map so the titular's name can be read back when setting the session user.
        Map<String, Object> detalle = new HashMap<>();
        detalle.put("titularExpediente", unico("titular"));
        // Three cases: a tarea naming the titular, a tarea without a titular, and an id with no
        // stored tarea.
        DiligenciaDto delTitular = diligenciaConTarea(guardarTarea(detalle));
        DiligenciaDto sinTitular = diligenciaConTarea(guardarTarea(new HashMap<>()));
        DiligenciaDto tareaInexistente = diligenciaConTarea(unico("no-existe"));
        DiligenciaConfigDTO config = config(regla("titularActualRuleConstraintService", FaseEnum.FINALIZAR, "titularActualRuleExtractorService", null));
        String noAsignado = "No puede finalizar la actuación si el expediente no se encuentra asignado a este usuario";

        // The session user is the titular of delTitular's tarea.
        enSesion(detalle.get("titularExpediente").toString());
        Assert.assertNull(rechazo(delTitular, config, FaseEnum.FINALIZAR));
        Assert.assertEquals(noAsignado, rechazo(sinTitular, config, FaseEnum.FINALIZAR).getMensaje());
        // A tarea id with nothing stored is refused with the same message as a tarea lacking a
        // titular.
        Assert.assertEquals(noAsignado, rechazo(tareaInexistente, config, FaseEnum.FINALIZAR).getMensaje());
        enSesion("otro-usuario");
        GlobalException otro = rechazo(delTitular, config, FaseEnum.FINALIZAR);
        // Refusal by this rule carries code "500".
        Assert.assertEquals("500", otro.getCodigo());
        Assert.assertEquals(noAsignado, otro.getMensaje());
        // The role ASISTENTE_EJECUTOR_TAREA lets a user who is not the titular finalize.
        enSesion("asistente", "ASISTENTE_EJECUTOR_TAREA");
        Assert.assertNull(rechazo(delTitular, config, FaseEnum.FINALIZAR));
        SecurityContextHolder.clearContext();
        // With no authentication, even the titular's diligencia is refused.
        Assert.assertEquals(noAsignado, rechazo(delTitular, config, FaseEnum.FINALIZAR).getMensaje());
    }

    // ---- helpers

    /** The engine's GlobalException for the phase, or null when the diligencia passes. */
    private GlobalException rechazo(DiligenciaDto diligencia, DiligenciaConfigDTO config, FaseEnum fase) {
        try {
            // Any other exception type propagates and fails the test.
            engine.executeRules(diligencia, config, fase);
            return null;
        } catch (GlobalException e) {
            return e;
        }
    }

    private GlobalException asociadas(String regla, DiligenciaDto diligencia, RuleDefinitionDTO definicion) {
        // The constraint name is assembled from regla, so "Requerida" gives
        // diligenciaAsociadaRequeridaRuleConstraintImpl, always run in phase FINALIZAR.
        return rechazo(diligencia, config(regla("diligenciaAsociada" + regla + "RuleConstraintImpl", FaseEnum.FINALIZAR,
                ASOCIADA_EXTRACTOR, definicion)), FaseEnum.FINALIZAR);
    }

    private static ConstraintConfig regla(String name, FaseEnum fase, String extractor, RuleDefinitionDTO definicion) {
        ConstraintConfig constraint = new ConstraintConfig();
        constraint.setName(name);
        constraint.setPhase(fase);
        constraint.setExtractor(extractor);
        constraint.setDefinition(definicion);
        return constraint;
    }

    private static DiligenciaConfigDTO config(ConstraintConfig... reglas) {
        RulesConfig rules = new RulesConfig();
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        rules.setConstraints(Arrays.asList(reglas));
        DiligenciaConfigDTO config = new DiligenciaConfigDTO();
        config.setRules(rules);
        return config;
    }

    @SafeVarargs
    private static RuleDefinitionDTO definicion(CardinalidadEnum cardinalidad, Map<String, Object>... requeridas) {
        RuleDefinitionDTO definicion = new RuleDefinitionDTO();
        definicion.setCardinalidad(cardinalidad);
        // The required configs go under the constant "diligenciasAsociadas"; cardinalidad may be
        // null for rules that use per-entry cardinality.
        definicion.setConstantes(Map.of("diligenciasAsociadas", Arrays.asList(requeridas)));
        return definicion;
    }

    private static Map<String, Object> requerida(String idConfig, String cardinalidad, boolean requerida) {
        // A HashMap because cardinalidad can be null, which Map.of rejects.
        Map<String, Object> entrada = new HashMap<>();
        entrada.put("value", idConfig);
        entrada.put("cardinalidad", cardinalidad);
        entrada.put("requerida", requerida);
        return entrada;
    }

    private static String unico(String nombre) {
        return nombre + " " + UUID.randomUUID();
    }

    /** Stores a SIMPLE config through POST /diligencia-config and returns its id. */
    private String guardarConfig(String nombre, ConstraintConfig... reglas) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("nombre", nombre);
        config.put("tipoDiligencia", Map.of("value", "SIMPLE"));
        config.put("subTipoDiligencia", Map.of("value", "SIMPLE"));
        // guardarConfig(name, null) passes a null array rather than an array holding null, so this
        // check stores a config without rules.
        if (reglas != null) {
            config.put("rules", Map.of("constraints", Arrays.asList(reglas)));
        }
        ResponseEntity<Map> response = call(HttpMethod.POST, "/diligencia-config", Map.of("data", config, "id", unico("r")), "ana", Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        return (String) ((Map) response.getBody().get("data")).get("id");
    }

    private ResponseEntity<Map> crear(String idConfig, String nombre) {
        // Returns the raw response so a test can inspect refusals as well as successes.
        Map<String, Object> diligencia = new LinkedHashMap<>();
        diligencia.put("idDiligenciaConfig", idConfig);
        diligencia.put("nombreDiligencia", nombre);
        diligencia.put("clasificacion", Map.of("tipo", "SIMPLE", "subTipo", "SIMPLE"));
        return call(HttpMethod.POST, "/diligencia/crear", Map.of("data", diligencia, "id", unico("r")), "ana", Map.class);
    }

    private static DiligenciaDto diligencia(String nombre, Date creada) {
        DiligenciaDto diligencia = new DiligenciaDto();
        diligencia.setNombreDiligencia(nombre);
        diligencia.setCreated(creada);
        // A mutable empty list, so rules see no associations until a test sets them.
        diligencia.setDiligenciasAsociadas(new ArrayList<>());
        return diligencia;
    }

    private String guardarDiligencia(String idConfig) {
        Diligencia diligencia = new Diligencia();
        diligencia.setIdDiligenciaConfig(idConfig);
        // Saved straight through the repository with only the config id, which is all the
        // association rules compare.
        return diligenciaRepository.save(diligencia).getId();
    }

    private String guardarTarea(Map<String, Object> detalle) {
        TareaDocument tarea = new TareaDocument();
        tarea.setDetalle(detalle);
        tarea.setActivo(true);
        // Saved as active with the given detalle; the titular rule reads titularExpediente from
        // that detalle.
        return tareaRepository.save(tarea).getId();
    }

    private static DiligenciaDto diligenciaConTarea(String idTarea) {
        // The DTO carries only the tarea id, so the rule has to look the tarea up, which also
        // allows an id with nothing stored.
        TareaDocumentDTO tarea = new TareaDocumentDTO();
        tarea.setId(idTarea);
        DiligenciaDto diligencia = diligencia("Con tarea", new Date());
        diligencia.setTarea(tarea);
        return diligencia;
    }

    private static void enSesion(String username, String... roles) {
        UserSeagedSecurity user = new UserSeagedSecurity();
        user.setUsername(username);
        user.setRoles(List.of(roles));
        // No credentials; the authorities come from the user's roles, so a call without roles
        // yields none.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
    }
}
