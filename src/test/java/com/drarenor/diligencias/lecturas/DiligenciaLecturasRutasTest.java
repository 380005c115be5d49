/*
 * Covers the diligencia read routes of the running service, together with automatic and external
 * diligencias and the victims check. Each test makes its own data: @Before stores two fresh
 * configs named with sfx, expedientes get random ten-digit ids, and diligencias are posted through
 * crear, diligencia and expediente. Because other tests' rows share the database, assertions
 * either use containsAll or filter by this test's expediente. Every call goes through get or call
 * with a PRINCIPAL header from principal, and data unwraps the response and prints the body when
 * the status is not 200.
 */
package com.drarenor.diligencias.lecturas;

import com.drarenor.BaseTestContext;
import com.drarenor.stubs.StandIns;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The read side of diligencias through the started service (show, list, page, option, the config of
 * a diligencia), automatic and external diligencias, and the victims route. The diligencias are
 * stored through POST /diligencia-auto, whose configuration lists the action that creates their
 * tarea: FINALIZADA (crearTareaDiligenciaAutomatica...) or CREADA (crearTareaDiligencia...).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DiligenciaLecturasRutasTest extends BaseTestContext {

    // JUnit makes a new instance for each test method, so each test gets its own suffix for names,
    // folios and ids that must not exist.
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    // Set before each test by givenEstadosYConfiguraciones and passed as idDiligenciaConfig in the
    // diligencias a test creates.
    private String configFinalizada;
    private String configCreada;

    /** The user as the callers send it, with the "adicional" data (name, unit) that the tarea actions read. */
    @Override
    protected HttpHeaders principal(String username) {
        // The JSON is URL-encoded as UTF-8 so the nested object fits in one header value; unit 10
        // appears both at top level and under adicional, and later assertions expect it back as
        // "Unidad 10" and value 10.
        HttpHeaders headers = new HttpHeaders();
        String json = "{\"username\":\"" + username + "\",\"nombreCompleto\":\"Usuario " + username
                + "\",\"roles\":[\"ADMIN\"],\"organizacionFisica\":{\"id\":10,\"nombre\":\"Unidad 10\"},"
                + "\"adicional\":{\"nombre\":\"Usuario " + username + "\",\"organizacionFisica\":{\"id\":10,\"nombre\":\"Unidad 10\"}}}";
        headers.set("PRINCIPAL", URLEncoder.encode(json, StandardCharsets.UTF_8));
        return headers;
    }

    @Before
    public void givenEstadosYConfiguraciones() {
        // Both configs differ only in their CREAR action, so a test chooses the state it needs by
        // choosing configFinalizada or configCreada.
        configFinalizada = crearConfig("Lectura finalizada " + sfx, "crearTareaDiligenciaAutomaticaActionConstraintService");
        configCreada = crearConfig("Lectura creada " + sfx, "crearTareaDiligenciaActionConstraintService");
    }

    @Test
    public void unaDiligenciaSeLeePorIdFolioExpedienteEIntervinienteConSuConfiguracion() {
        // A random id with no stored expediente, enough for routes that only filter by the id
        // inside the diligencia.
        long e = nuevoExpediente();
        String folio = "DR/" + e + "/1";
        Map<String, Object> extra = Map.of("folio", folio, "intervinientes", List.of(Map.of("id", 77)),
                "adicionalFormData", Map.of("hora", "10:00"));
        String primera = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(e), extra);
        // Shares interviniente 77 and the config with primera but has no folio, so lookups by
        // folio only ever find primera.
        String reciente = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(e), Map.of("intervinientes", List.of(Map.of("id", 77))));

        Map<String, Object> leida = data(get("/diligencia/show/" + primera));
        Assert.assertEquals("FINALIZADA", leida.get("estado"));
        Assert.assertEquals("ana", leida.get("createdBy"));
        Assert.assertEquals(Map.of("hora", "10:00"), data(get("/diligencia/show/adicional-data/" + primera)));
        // Slashes are sent as underscores so the folio stays a single path segment, and the route
        // still finds primera.
        Assert.assertEquals(primera, this.<Map>data(get("/diligencia/show/folio/" + folio.replace('/', '_'))).get("id"));
        // An unknown folio answers 200 with null data, whereas an unknown id on /diligencia/show
        // answers 404.
        Assert.assertNull(data(get("/diligencia/show/folio/NO_" + sfx)));
        // Of the two diligencias sharing expediente, interviniente 77 and config, the route
        // returns reciente, the later one.
        Assert.assertEquals(reciente, this.<Map>data(get("/diligencia/show/expediente/" + e + "/interviniente/77/diligenciaConfig/" + configFinalizada)).get("id"));
        // One value/label pair for the creating user and one for the unit, both taken from the
        // PRINCIPAL header sent at creation; the unit id comes back as the string "10".
        List<Map> usuario = data(get("/diligencia/show/datos-usuario-creacion/by-folio/" + folio.replace('/', '_')));
        Assert.assertEquals(List.of("ana", "10"), usuario.stream().map(o -> o.get("value")).collect(Collectors.toList()));
        Assert.assertEquals(List.of("Usuario ana", "Unidad 10"), usuario.stream().map(o -> o.get("label")).collect(Collectors.toList()));
        Assert.assertEquals(configFinalizada, this.<Map>data(get("/diligencia-config/by-diligencia/" + primera)).get("id"));

        Assert.assertEquals(HttpStatus.NOT_FOUND, get("/diligencia/show/no-existe-" + sfx).getStatusCode());
        Assert.assertEquals(HttpStatus.NOT_FOUND, get("/diligencia-config/by-diligencia/no-existe-" + sfx).getStatusCode());
    }

    @Test
    public void lasListasFiltranPorExpedienteEstadoFolioIntervinienteYColaboracion() {
        long e = nuevoExpediente();
        long otro = nuevoExpediente();
        long colaboracion = nuevoExpediente();
        String folio = "DL/" + e + "/1";
        // oficio is the only diligencia with a name containing sfx, interviniente 88 and a
        // colaboracion expediente, so each filter below can single it out.
        String oficio = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(e), Map.of("nombreDiligencia", "Oficio " + sfx,
                "folio", folio, "intervinientes", List.of(Map.of("id", 88)), "colaboracion", Map.of("id", colaboracion)));
        String informe = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(e), Map.of("nombreDiligencia", "Informe", "folio", folio));
        // Built with configCreada, so its state is CREADA rather than FINALIZADA.
        String creada = crear("ana", configCreada, "SIMPLE", "SIMPLE", expediente(e), Map.of("activo", true));
        String inactiva = crear("ana", configFinalizada, "SIMPLE", "SIMPLE", expediente(e), Map.of("activo", false));
        String deOtro = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(otro), Map.of());
        // A copy without the expediente id, used for the external diligencia together with subTipo
        // Externa.
        Map<String, Object> sinExpediente = new HashMap<>(expediente(e));
        sinExpediente.remove("id");
        String externa = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", sinExpediente,
                Map.of("clasificacion", Map.of("tipo", "SIMPLE", "subTipo", "Externa"), "folio", "OFX-" + sfx + "/2024"));

        // containsAll rather than equality because /diligencia/list also returns diligencias from
        // other tests.
        Assert.assertTrue(ids(get("/diligencia/list")).containsAll(List.of(oficio, informe, creada, inactiva, deOtro, externa)));
        // true for the expediente referenced as colaboracion, false for an expediente that only
        // owns a diligencia.
        Assert.assertEquals(Boolean.TRUE, data(get("/diligencia/validar-envio/" + colaboracion + "/list")));
        Assert.assertEquals(Boolean.FALSE, data(get("/diligencia/validar-envio/" + otro + "/list")));
        // The search uses lowercase "ofx-" yet finds the folio stored as "OFX-", so numOficio
        // matching ignores case.
        Assert.assertEquals(Set.of(externa), ids(get("/diligencia/diligencias-externas/?numOficio=ofx-" + sfx)));
        // finalizadas, activas y sin la indicada
        Assert.assertEquals(Set.of(informe), ids(get("/diligencia/by-expediente-id/" + e + "/" + oficio + "/list")));
        // Without an excluded id, creada comes back alongside oficio and informe, while inactiva
        // (activo false), deOtro and the externa without expediente id do not.
        Assert.assertEquals(Set.of(oficio, informe, creada), ids(get("/diligencia/by-expediente-id/" + e + "/list")));
        Assert.assertEquals(Set.of(oficio), ids(get("/diligencia/expediente/" + e + "/interviniente/88/list")));
        Assert.assertEquals(Set.of(oficio), ids(get("/diligencia/by-expediente-id-nombre/" + e + "/Oficio " + sfx + "/list")));
        // Both diligencias carrying the folio come back, again sent with underscores in place of
        // slashes.
        Assert.assertEquals(Set.of(oficio, informe), ids(get("/diligencia/diligencias-by-folio/" + folio.replace('/', '_'))));
        // Takes comma-separated expediente ids; it returns inactiva and deOtro but leaves out
        // creada, which is not FINALIZADA.
        Assert.assertEquals(Set.of(oficio, informe, inactiva, deOtro), ids(get("/diligencia/finalizadas/by-expediente-id/" + e + "," + otro + "/list")));
    }

    @Test
    public void laPaginaTraeElEstadoActivoYFiltraPorTipoExpedienteUsuarioEmisorYActivo() {
        long e = nuevoExpediente();
        // Two entries whose count drives totalElements on the usuarios-expediente page below.
        List<Map<String, Object>> usuarios = List.of(Map.of("nombre", "Carla", "username", "carla", "estatus", true),
                Map.of("nombre", "Darío", "username", "dario", "estatus", false));
        String deAna = crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(e), Map.of("usuariosExpedientes", usuarios));
        String deBeto = crear("beto", configCreada, "SOLICITUD", "SOLICITUD", expediente(e), Map.of("activo", true));
        String inactiva = crear("ana", configFinalizada, "SIMPLE", "SIMPLE", expediente(e), Map.of("activo", false));
        // Lives in another expediente, so the idExpediente filter must keep it out of every page.
        crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(nuevoExpediente()), Map.of());

        // size=50 is large enough that the whole expediente fits on one page.
        String base = "/diligencia/page?size=50&idExpediente=" + e;
        List<Map> pagina = (List<Map>) this.<Map>data(get(base)).get("content");
        // The unfiltered page leaves out inactiva, so by default only active diligencias are
        // listed.
        Assert.assertEquals(Map.of(deAna, "FINALIZADA", deBeto, "CREADA"),
                pagina.stream().collect(Collectors.toMap(d -> d.get("id"), d -> d.get("estado"))));
        Assert.assertEquals(Set.of(deBeto), pagina(base + "&tipo=SOLICITUD"));
        // deAna has tipo AUTOMATICA but is matched by SIMPLE, its clasificacion, and
        // comma-separated values are combined.
        Assert.assertEquals(Set.of(deAna, deBeto), pagina(base + "&tipo=SIMPLE,SOLICITUD"));
        Assert.assertEquals(Set.of(deBeto), pagina(base + "&usuarioEmisor=beto"));
        Assert.assertEquals(Set.of(deAna), pagina(base + "&usuarioEmisor=ana"));
        // Asking for activo=false is the only way inactiva shows up.
        Assert.assertEquals(Set.of(inactiva), pagina(base + "&activo=false"));
        Assert.assertEquals(Set.of(deAna), pagina(base + "&estado=FINALIZADA"));

        // With size 1 the page holds one user, yet totalElements counts both entries of
        // usuariosExpedientes.
        Map<String, Object> usuariosPagina = data(get("/diligencia/page/usuarios-expediente?size=1&idExpediente=" + e));
        Assert.assertEquals(2, usuariosPagina.get("totalElements"));
        Map usuario = ((List<Map>) usuariosPagina.get("content")).get(0);
        Assert.assertEquals(deAna, usuario.get("idDilgencia"));
        Assert.assertTrue(Set.of("carla", "dario").contains(usuario.get("username")));

        // Options pair each diligencia id as value with its tipo as label.
        Assert.assertTrue(this.<List<Map>>data(get("/diligencia/option")).stream().anyMatch(o -> deAna.equals(o.get("value")) && "AUTOMATICA".equals(o.get("label"))));
    }

    @Test
    public void unaDiligenciaAutomaticaSeGeneraDelExpedienteSeReusaYSeActualiza() {
        // idTipoSolicitud "1" leads to "Formato de denuncia" and "2" to "Formato de registro", as
        // the assertions below show.
        long denuncia = expedienteEnServicio("1");
        long registro = expedienteEnServicio("2");
        for (String nombre : List.of("Formato de denuncia", "Formato de registro")) {
            // These names are fixed rather than made unique with sfx, so the config is created
            // only when no config with that name exists yet.
            if (data(get("/diligencia-config/nombre/" + nombre)) == null) {
                crearConfig(nombre, "crearTareaDiligenciaAutomaticaActionConstraintService");
            }
        }

        // Built from the stored expediente: the name follows its tipo de solicitud, the
        // interviniente is id + 1, and the titular's unit "10" comes back as value 10 with active
        // true.
        Map<String, Object> generada = data(call(HttpMethod.POST, "/diligencia-auto/save-diligencia", req(denuncia), "ana", Map.class));
        Assert.assertEquals("Formato de denuncia", generada.get("nombreDiligencia"));
        Assert.assertEquals(denuncia, ((Number) ((Map) generada.get("expediente")).get("id")).longValue());
        Assert.assertEquals(List.of(denuncia + 1),
                ((List<Map>) generada.get("intervinientes")).stream().map(i -> ((Number) i.get("id")).longValue()).collect(Collectors.toList()));
        Assert.assertEquals(Map.of("value", 10, "label", "Unidad 10", "active", true), generada.get("unidadOrigen"));
        Map<String, Object> otraVez = data(call(HttpMethod.POST, "/diligencia-auto/save-diligencia", req(denuncia), "ana", Map.class));
        // A second call for the same expediente returns the diligencia already generated instead
        // of a new one.
        Assert.assertEquals(generada.get("id"), otraVez.get("id"));
        Assert.assertEquals("Formato de registro",
                this.<Map>data(call(HttpMethod.POST, "/diligencia-auto/save-diligencia", req(registro), "ana", Map.class)).get("nombreDiligencia"));

        // POST /diligencia-auto: una AUTOMATICA queda activa; otra conserva lo que trae
        Map<String, Object> automatica = data(call(HttpMethod.POST, "/diligencia-auto", req(diligencia(configFinalizada, "AUTOMATICA", "SIMPLE", expediente(denuncia), Map.of())), "ana", Map.class));
        Assert.assertEquals(Boolean.TRUE, automatica.get("activo"));
        // A non-AUTOMATICA diligencia keeps what it sent, and activo was not sent, so it stays
        // null.
        Assert.assertNull(this.<Map>data(call(HttpMethod.POST, "/diligencia-auto", req(diligencia(configFinalizada, "SIMPLE", "SIMPLE", expediente(denuncia), Map.of())), "ana", Map.class)).get("activo"));

        Map<String, Object> leida = data(get("/diligencia/show/" + automatica.get("id")));
        // The map read back is mutable, so it is changed in place and sent whole to the update
        // route.
        leida.put("postFijo", "PF-" + sfx);
        leida.put("adicionalFormData", Map.of("observaciones", "actualizada"));
        Assert.assertEquals("PF-" + sfx, this.<Map>data(call(HttpMethod.PUT, "/diligencia-auto/update", req(leida), "ana", Map.class)).get("postFijo"));
        Map<String, Object> actualizada = data(get("/diligencia/show/" + automatica.get("id")));
        Assert.assertEquals("PF-" + sfx, actualizada.get("postFijo"));
        // The update leaves the state FINALIZADA that the creation action set.
        Assert.assertEquals("FINALIZADA", actualizada.get("estado"));
        Assert.assertEquals(Map.of("observaciones", "actualizada"), data(get("/diligencia/show/adicional-data/" + automatica.get("id"))));
    }

    @Test
    public void unaDiligenciaExternaSeGuardaConSuTareaSeCopiaLeeYActualiza() {
        // Copied into a HashMap because the literal has more than ten entries' worth of nesting to
        // keep readable; only guardada, the response, is changed later.
        Map<String, Object> externa = new HashMap<>(Map.of("nombreDiligencia", Map.of("value", "OF", "label", "Oficio externo"),
                "autoridadEmisora", "Juzgado " + sfx, "numeroOficio", "OF-1", "unidadOrigen", Map.of("value", 10, "label", "Unidad 10"),
                "nombreCompletoCreacion", "Usuario ana", "postFijo", "PF", "activo", true));
        Map<String, Object> guardada = data(call(HttpMethod.POST, "/diligencias-externas/save", req(externa), "ana", Map.class));
        String id = (String) guardada.get("id");
        // Saving the external diligencia also creates a tarea of type EXTERNA whose detalle holds
        // the label of nombreDiligencia.
        Map<String, Object> tarea = data(get("/tarea/negocio-diligencia/" + id));
        Assert.assertEquals("EXTERNA", tarea.get("tipoTarea"));
        Assert.assertEquals("Oficio externo", ((Map) tarea.get("detalle")).get("nombreDiligencia"));
        Assert.assertEquals("Juzgado " + sfx, this.<Map>data(get("/diligencia-externa/" + id)).get("autoridadEmisora"));

        Map<String, Object> copia = data(call(HttpMethod.POST, "/diligencias-externas/copiar", req(Map.of("idNegocio", id,
                "usuario", Map.of("value", "beto", "label", "Usuario beto"), "unidadOrigen", Map.of("value", 20, "label", "Unidad 20"))), "ana", Map.class));
        // The copy gets a new id, takes creator and name from the usuario pair and the unit from
        // the request, drops postFijo and keeps autoridadEmisora.
        Assert.assertNotEquals(id, copia.get("id"));
        Assert.assertEquals("beto", copia.get("createdBy"));
        Assert.assertEquals("Usuario beto", copia.get("nombreCompletoCreacion"));
        Assert.assertEquals(20, ((Map) copia.get("unidadOrigen")).get("value"));
        Assert.assertNull(copia.get("postFijo"));
        Assert.assertEquals("Juzgado " + sfx, copia.get("autoridadEmisora"));

        guardada.put("numeroOficio", "OF-2");
        Assert.assertEquals("OF-2", this.<Map>data(call(HttpMethod.PUT, "/diligencia-externa/update", req(guardada), "ana", Map.class)).get("numeroOficio"));
        Assert.assertEquals("OF-2", this.<Map>data(get("/diligencia-externa/" + id)).get("numeroOficio"));

        // Copying a missing original answers 500 with a message, not 404 as the read route does.
        ResponseEntity<Map> sinOriginal = call(HttpMethod.POST, "/diligencias-externas/copiar", req(Map.of("idNegocio", "no-existe-" + sfx)), "ana", Map.class);
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, sinOriginal.getStatusCode());
        Assert.assertEquals("No se encontró la actuación", sinOriginal.getBody().get("mensaje"));
        Assert.assertEquals(HttpStatus.NOT_FOUND, get("/diligencia-externa/no-existe-" + sfx).getStatusCode());
    }

    @Test
    public void seCreaExpedienteDeVictimasSoloConDiligenciaFinalizadaYFirmadaYSinOtroExpedienteDeVictimas() {
        // One electronic signature, by ana.
        Map<String, Object> firmada = Map.of("firma", Map.of("electronica", List.of(Map.of("username", "ana"))));
        // Only this expediente is stored through StandIns; the other two are random ids without a
        // stored expediente.
        long conFirma = expedienteEnServicio("1");
        crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(conFirma), firmada);
        long sinFirma = nuevoExpediente();
        crear("ana", configFinalizada, "AUTOMATICA", "SIMPLE", expediente(sinFirma), Map.of());
        long sinFinalizar = nuevoExpediente();
        crear("ana", configCreada, "SIMPLE", "SIMPLE", expediente(sinFinalizar), Map.of("activo", true, "firma", firmada.get("firma")));

        // true only for a FINALIZADA, signed diligencia of the asked config; a different config, a
        // missing signature or a CREADA state each give false.
        Assert.assertEquals(Boolean.TRUE, data(get("/expediente/victimas/" + conFirma + "/" + configFinalizada)));
        Assert.assertEquals(Boolean.FALSE, data(get("/expediente/victimas/" + conFirma + "/" + configCreada)));
        Assert.assertEquals(Boolean.FALSE, data(get("/expediente/victimas/" + sinFirma + "/" + configFinalizada)));
        Assert.assertEquals(Boolean.FALSE, data(get("/expediente/victimas/" + sinFinalizar + "/" + configCreada)));
        // Storing an expediente whose parent is conFirma makes the same question answer false,
        // since a victims expediente then already exists.
        StandIns.store("seaged-expedientes-service").save("expedientes", Map.of("idExpedientePadre", conFirma));
        Assert.assertEquals(Boolean.FALSE, data(get("/expediente/victimas/" + conFirma + "/" + configFinalizada)));
    }

    private String crearConfig(String nombre, String accionCrear) {
        // One action in phase CREAR; the action's name is what decides the state of diligencias
        // made with this config.
        Map<String, Object> config = Map.of("nombre", nombre, "tipoDiligencia", Map.of("value", "SIMPLE", "label", "SIMPLE"), "activo", true,
                "events", Map.of("actions", List.of(Map.of("name", accionCrear, "phase", "CREAR"))));
        return (String) this.<Map>data(call(HttpMethod.POST, "/diligencia-config", req(config), "ana", Map.class)).get("id");
    }

    /** POST /diligencia-auto as the user; returns the new id. */
    private String crear(String usuario, String config, String tipo, String clasificacion, Map<String, Object> expediente, Map<String, Object> extra) {
        return (String) this.<Map>data(call(HttpMethod.POST, "/diligencia-auto", req(diligencia(config, tipo, clasificacion, expediente, extra)), usuario, Map.class)).get("id");
    }

    // extra is applied last, so it can replace the default name, clasificacion or expediente, as
    // the external diligencia does with clasificacion.
    private static Map<String, Object> diligencia(String config, String tipo, String clasificacion, Map<String, Object> expediente, Map<String, Object> extra) {
        Map<String, Object> diligencia = new HashMap<>();
        diligencia.put("idDiligenciaConfig", config);
        diligencia.put("tipo", tipo);
        diligencia.put("nombreDiligencia", "Diligencia " + tipo);
        diligencia.put("clasificacion", Map.of("tipo", clasificacion));
        diligencia.put("expediente", expediente);
        diligencia.putAll(extra);
        return diligencia;
    }

    private static Map<String, Object> expediente(long id) {
        // Mutable so a caller can remove "id"; every expediente names ana as titular.
        return new HashMap<>(Map.of("id", id, "folioNuc", "NUC-" + id, "titularActual", Map.of("userNameTitular", "ana")));
    }

    private static long nuevoExpediente() {
        // Draws from [1e9, 9e9), always ten digits, so id + 1 in expedienteEnServicio stays in
        // range.
        return ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
    }

    /** An expediente kept by the expedientes stand-in, with its titular and one interviniente (id = expediente + 1). */
    private static long expedienteEnServicio(String idTipoSolicitud) {
        long id = nuevoExpediente();
        StandIns.store("seaged-expedientes-service").save("expedientes", Map.of("id", id, "folioNuc", "NUC-" + id,
                "idTipoSolicitud", idTipoSolicitud, "updatedBy", "ana"));
        StandIns.store("seaged-expedientes-service").save("titulares", Map.of("expedienteId", id, "userNameTitular", "ana",
                "usuarioTitular", Map.of("value", "ana", "label", "Usuario ana"), "organizacion", Map.of("value", "10", "label", "Unidad 10")));
        StandIns.store("seaged-expedientes-service").save("intervinientes", Map.of("id", id + 1, "idExpediente", id));
        return id;
    }

    private Set<Object> pagina(String path) {
        // Ids of the content of one page, as a set so order does not matter.
        return valores((List<Map>) this.<Map>data(get(path)).get("content"));
    }

    private Set<Object> ids(ResponseEntity<Map> response) {
        // For routes whose data is a plain list of diligencias.
        return valores(data(response));
    }

    private ResponseEntity<Map> get(String path) {
        return call(HttpMethod.GET, path, null, "ana", Map.class);
    }

    private static Map<String, Object> req(Object data) {
        Map<String, Object> request = new HashMap<>();
        request.put("data", data);
        request.put("id", "prueba");
        return request;
    }

    private static <T> T data(ResponseEntity<Map> response) {
        // The body is the assertion message, so a failing route shows what it sent back.
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        return (T) response.getBody().get("data");
    }

    private static Set<Object> valores(List<Map> lista) {
        // Collects the "id" of each element into a set; duplicate ids collapse into one.
        return new ArrayList<>(lista).stream().map(m -> m.get("id")).collect(Collectors.toSet());
    }
}
