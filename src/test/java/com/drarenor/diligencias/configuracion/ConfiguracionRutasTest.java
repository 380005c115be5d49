/*
 * Drives the configuration routes over HTTP as ana and checks their answers. Each test makes its
 * own records with names or ids ending in sfx, so filters on that suffix see only that test's
 * records even when the database holds others. req wraps a body as data with request id prueba,
 * and data asserts OK before unwrapping the answer; valores, pagina and opciones reduce lists to
 * sets, so order does not matter. Catalog organizaciones and expedientes are seeded through
 * StandIns stores.
 */
package com.drarenor.diligencias.configuracion;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.diligencias.repositories.TiposPatronRepository;
import com.drarenor.stubs.StandIns;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The configuration routes through the started service: diligencia-config (create, read, update,
 * delete, list, page and every option route), metadata-form, field-base, tipo-patron and
 * configuracion-diligencia/page.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ConfiguracionRutasTest extends BaseTestContext {

    // An instance field, and JUnit 4 makes a new instance for each test method, so every test gets
    // its own suffix.
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    @Autowired
    private TiposPatronRepository tiposPatronRepository;

    @Test
    public void unaConfiguracionSeGuardaLeeActualizaYDaDeBaja() {
        String nombre = "Citatorio " + sfx;
        Map<String, Object> config = config(nombre, "SIMPLE", "Interna", "TE-" + sfx, "MP");
        // One active and one inactive sección: the full read keeps both, while the secciones route
        // returns only the active one.
        config.put("secciones", List.of(Map.of("titulo", "Datos", "activo", true), Map.of("titulo", "Anterior", "activo", false)));
        Map<String, Object> creada = data(call(HttpMethod.POST, "/diligencia-config", req(config), "ana", Map.class));
        String id = (String) creada.get("id");
        Assert.assertEquals("ana", creada.get("createdBy"));
        // clasificacionDiligencia is built from the tipo and subtipo values and the sigla of the
        // request: SIMPLE, Interna, SG.
        Assert.assertEquals(Map.of("tipo", "SIMPLE", "subTipo", "Interna", "sigla", "SG"), creada.get("clasificacionDiligencia"));

        Assert.assertEquals(nombre, this.<Map>data(get("/diligencia-config/" + id)).get("nombre"));
        Assert.assertEquals(id, this.<Map>data(get("/diligencia-config/nombre/" + nombre)).get("id"));
        Assert.assertEquals(2, ((List) this.<Map>data(get("/diligencia-config/" + id)).get("secciones")).size());
        List<Map> secciones = (List<Map>) this.<Map>data(get("/diligencia-config/secciones/" + id)).get("secciones");
        Assert.assertEquals(List.of("Datos"), secciones.stream().map(s -> s.get("titulo")).collect(Collectors.toList()));
        // An unknown id or nombre answers OK with null data, not 404.
        Assert.assertNull(data(get("/diligencia-config/secciones/no-existe-" + sfx)));
        Assert.assertNull(data(get("/diligencia-config/nombre/no-existe-" + sfx)));

        creada.put("nombre", nombre + " v2");
        Assert.assertEquals(nombre + " v2", this.<Map>data(call(HttpMethod.PUT, "/diligencia-config", req(creada), "ana", Map.class)).get("nombre"));
        Map<String, Object> leida = data(get("/diligencia-config/" + id));
        Assert.assertEquals(nombre + " v2", leida.get("nombre"));
        // The update keeps the original created value.
        Assert.assertEquals(creada.get("created"), leida.get("created"));

        // Deleting only sets activo false; the record stays readable by id.
        Map<String, Object> baja = data(call(HttpMethod.PUT, "/diligencia-config/delete", req(Map.of("id", id)), "ana", Map.class));
        Assert.assertEquals(Boolean.FALSE, baja.get("activo"));
        Assert.assertEquals(Boolean.FALSE, this.<Map>data(get("/diligencia-config/" + id)).get("activo"));

        // An unknown id on delete answers 404 with codigo as the text "404".
        ResponseEntity<Map> sinRegistro = call(HttpMethod.PUT, "/diligencia-config/delete", req(Map.of("id", "no-existe-" + sfx)), "ana", Map.class);
        Assert.assertEquals(HttpStatus.NOT_FOUND, sinRegistro.getStatusCode());
        Assert.assertEquals("404", sinRegistro.getBody().get("codigo"));
    }

    @Test
    public void lasConfiguracionesSeListanYPaginanPorNombreTipoRolYActivo() {
        String cateo = crear(config("Órden de cateo " + sfx, "SOLICITUD", "Interna", "TE-" + sfx, "JUEZ"));
        String oficio = crear(config("Oficio " + sfx, "SIMPLE", "Interna", "TE-" + sfx, "MP"));
        String baja = crear(config("Oficio anterior " + sfx, "SOLICITUD", "Interna", "TE-" + sfx, "MP"));
        data(call(HttpMethod.PUT, "/diligencia-config/delete", req(Map.of("id", baja)), "ana", Map.class));

        // The list route includes inactive records, since baja is in it.
        Set<Object> lista = valores(data(get("/diligencia-config/list")), "id");
        Assert.assertTrue(lista.containsAll(List.of(cateo, oficio, baja)));

        // nombre: regex sin distinguir mayúsculas ni acentos; activo=true salvo que se pida false.
        Assert.assertEquals(Set.of(cateo), pagina("/diligencia-config/page?nombre=orden DE cateo " + sfx));
        // Filtering by the suffix alone gives both active records.
        Assert.assertEquals(Set.of(cateo, oficio), pagina("/diligencia-config/page?nombre=" + sfx));
        // tipos narrows by the tipoDiligencia value and roles by the rolesCreacion values.
        Assert.assertEquals(Set.of(cateo), pagina("/diligencia-config/page?nombre=" + sfx + "&tipos=SOLICITUD"));
        Assert.assertEquals(Set.of(oficio), pagina("/diligencia-config/page?nombre=" + sfx + "&roles=MP"));
        Assert.assertEquals(Set.of(baja), pagina("/diligencia-config/page?nombre=" + sfx + "&activo=false"));

        // The audit options hold only active SOLICITUD configurations: oficio is SIMPLE and baja
        // is inactive.
        Set<Object> auditoria = valores(data(get("/diligencia-config/audit/options?tipos=SOLICITUD")), "value");
        Assert.assertTrue(auditoria.contains(cateo));
        Assert.assertFalse(auditoria.contains(oficio));
        Assert.assertFalse(auditoria.contains(baja));
    }

    @Test
    public void lasConfiguracionesSeOfrecenPorRolTipoDeExpedienteYClasificacion() {
        String te = "TE-" + sfx;
        String respuestaMp = crear(config("Respuesta MP " + sfx, "RESPUESTA", "Respuesta", te, "MP"));
        String respuestaJuez = crear(config("Respuesta juez " + sfx, "RESPUESTA", "Respuesta", te, "JUEZ"));
        // Random ids keep this run's catalog records apart from earlier ones in the shared stores.
        long idTipoOrganizacion = ThreadLocalRandom.current().nextLong(1_000_000, 9_000_000);
        Map<String, Object> simpleConfig = config("Simple " + sfx, "SIMPLE", "Interna", te, "MP");
        simpleConfig.put("diligenciasRespuestas", List.of(opcion(respuestaMp, "Respuesta MP"), opcion(respuestaJuez, "Respuesta juez")));
        simpleConfig.put("tipoOrganizacionTurnador", List.of(opcion(String.valueOf(idTipoOrganizacion), "Fiscalía")));
        String simple = crear(simpleConfig);
        String externa = crear(config("Externa " + sfx, "SOLICITUD", "Externa", te, "JUEZ"));

        // MP,JUEZ matches simple (MP) and externa (JUEZ); the RESPUESTA configurations are left
        // out although they share the tipo de expediente.
        Assert.assertEquals(Set.of(simple, externa), opciones("/diligencia-config/rol/MP,JUEZ/tipo-expediente/" + te + "/options"));
        Assert.assertEquals(Set.of(simple), opciones("/diligencia-config/rol/MP/tipo-expediente/" + te + "/options"));
        long expedienteConProceso = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        // An expediente is seeded with idExpedientePadre set to the random id, and the options by
        // that idExpediente still give simple.
        StandIns.store("seaged-expedientes-service").save("expedientes", Map.of("idExpedientePadre", expedienteConProceso));
        Assert.assertEquals(Set.of(simple), opciones("/diligencia-config/rol/MP/tipo-expediente/" + te + "/idExpediente/" + expedienteConProceso + "/options"));
        // The externa route offers the Externa subtype for JUEZ, not simple.
        Set<Object> externas = opciones("/diligencia-config/externa/by-roles/JUEZ,OTRO/options");
        Assert.assertTrue(externas.contains(externa));
        Assert.assertFalse(externas.contains(simple));
        Assert.assertEquals(Set.of(externa), opciones("/diligencia-config/rol/MP,JUEZ/tipo-expediente/" + te + "/tipo-diligencia/SOLICITUD/options"));
        Assert.assertEquals(Set.of(externa), opciones("/diligencia-config/rol/MP,JUEZ/tipo-expediente/" + te + "/tipo-diligencia/SOLICITUD/expediente/" + expedienteConProceso + "/options"));
        Assert.assertTrue(opciones("/diligencia-config/options").containsAll(List.of(simple, externa)));

        // respuestas de la configuración que los roles pueden crear
        Assert.assertEquals(Set.of(respuestaMp), opciones("/diligencia-config/" + simple + "/roles/MP/respuesta/options"));
        // Respuestas are simple's diligenciasRespuestas filtered by rolesCreacion: MP gives
        // respuestaMp only, MP,JUEZ gives both.
        Assert.assertEquals(Set.of(respuestaMp, respuestaJuez), opciones("/diligencia-config/" + simple + "/roles/MP,JUEZ/respuesta/options"));
        // An unknown configuration id answers 500 with that id in the message.
        ResponseEntity<Map> sinConfig = get("/diligencia-config/no-existe-" + sfx + "/roles/MP/respuesta/options");
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, sinConfig.getStatusCode());
        Assert.assertEquals("No se encontró configuración para la actuación: no-existe-" + sfx, sinConfig.getBody().get("mensaje"));

        // tipos de organización turnadora y sus organizaciones (catálogos)
        Assert.assertEquals(List.of(Map.of("value", String.valueOf(idTipoOrganizacion), "label", "Fiscalía")),
                this.<List<Map>>data(get("/diligencia-config/" + simple + "/tipoOrganizacion/options")).stream()
                        .map(o -> Map.of("value", o.get("value"), "label", o.get("label"))).collect(Collectors.toList()));
        // A fresh random type id makes the seeded organización the only catalog match for simple's
        // tipoOrganizacionTurnador.
        long idOrganizacion = ThreadLocalRandom.current().nextLong(1_000_000, 9_000_000);
        StandIns.store("seaged-catalogos-service").save("organizaciones",
                Map.of("id", idOrganizacion, "nombre", "Fiscalía " + sfx, "idTipoOrganizacion", idTipoOrganizacion));
        List<Map> organizaciones = data(get("/diligencia-config/" + simple + "/organizaciones/options"));
        Assert.assertEquals(1, organizaciones.size());
        Assert.assertEquals("Fiscalía " + sfx, organizaciones.get(0).get("label"));

        // /option: roles del token (authorities), tipo de expediente y subtipos
        Assert.assertEquals(Set.of(externa, respuestaJuez),
                valores(data(conToken("/diligencia-config/option?filterByRoles=true&idTipoExpediente=" + te, "JUEZ")), "value"));
        Assert.assertEquals(Set.of(simple),
                valores(data(conToken("/diligencia-config/option?idTipoExpediente=" + te + "&subtiposDiligencia=Interna&requiereRelacion=false", "MP")), "value"));
        // Without a bearer token the option route answers 500.
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, get("/diligencia-config/option?idTipoExpediente=" + te).getStatusCode());
    }

    @Test
    public void configuracionDiligenciaPaginaPorTipoDeExpedientePerfilYFormatos() {
        // The tipoExpediente label carries the suffix, so the page filter sees only these two,
        // both with value 1.
        String te = "Carpeta " + sfx;
        Map<String, Object> conFormatos = config("Con formatos " + sfx, "SIMPLE", "Interna", "1", "MP");
        conFormatos.put("tipoExpediente", opcion("1", te));
        conFormatos.put("formatos", List.of(opcion("F1", "Formato 1")));
        String idConFormatos = crear(conFormatos);
        Map<String, Object> sinFormatos = config("Sin formatos " + sfx, "SIMPLE", "Interna", "1", "JUEZ");
        sinFormatos.put("tipoExpediente", opcion("1", te));
        String idSinFormatos = crear(sinFormatos);
        // Saving an expediente-electrónico configuration with conFormatos' id links it, so only
        // that page item has configuracionExpedienteElectronico.
        data(call(HttpMethod.POST, "/configuracion-expediente-electronico-save", req(Map.of("id", idConFormatos, "activo", true)), "ana", Map.class));

        List<Map> pagina = (List<Map>) this.<Map>data(get("/configuracion-diligencia/page?size=50&tipoExpediente=" + te)).get("content");
        Assert.assertEquals(Set.of(idConFormatos, idSinFormatos), valores(pagina, "id"));
        for (Map c : pagina) {
            Map expedienteElectronico = (Map) c.get("configuracionExpedienteElectronico");
            Assert.assertEquals(c.get("id").equals(idConFormatos), expedienteElectronico != null);
        }
        // formatos=true keeps configurations with formatos, and perfil matches rolesCreacion.
        Assert.assertEquals(Set.of(idConFormatos), pagina("/configuracion-diligencia/page?size=50&formatos=true&tipoExpediente=" + te));
        Assert.assertEquals(Set.of(idSinFormatos), pagina("/configuracion-diligencia/page?size=50&perfil=JUEZ&tipoExpediente=" + te));
    }

    @Test
    public void unFormularioDeMetadatosSeGuardaLeeListaPaginaYOfrece() {
        String id = "form-" + sfx;
        List<Map<String, Object>> renglones = List.of(Map.of("campo", "nombre", "tipo", "texto"));
        Map<String, Object> creado = data(call(HttpMethod.POST, "/metadata-form", req(Map.of("id", id, "rows", renglones, "activo", true)), "ana", Map.class));
        Assert.assertEquals(renglones, creado.get("rows"));
        List<Map<String, Object>> nuevos = List.of(Map.of("campo", "nombre"), Map.of("campo", "edad", "tipo", "numero"));
        // A mutable copy of the created record, so the id and other stored fields go back
        // unchanged with the new rows.
        Map<String, Object> cambio = new HashMap<>(creado);
        cambio.put("rows", nuevos);
        Assert.assertEquals(nuevos, this.<Map>data(call(HttpMethod.PUT, "/metadata-form", req(cambio), "ana", Map.class)).get("rows"));

        Assert.assertEquals(nuevos, this.<Map>data(get("/metadata-form/" + id)).get("rows"));
        // Unlike diligencia-config, an unknown metadata-form id answers 404.
        Assert.assertEquals(HttpStatus.NOT_FOUND, get("/metadata-form/no-existe-" + sfx).getStatusCode());
        Assert.assertTrue(valores(data(get("/metadata-form/list")), "id").contains(id));
        Assert.assertEquals(Set.of(id), pagina("/metadata-form/page?id=" + id));
        // field-base options list each form with its id as both value and label.
        Assert.assertTrue(this.<List<Map>>data(get("/field-base/option")).stream()
                .anyMatch(o -> id.equals(o.get("value")) && id.equals(o.get("label"))));
    }

    @Test
    public void losTiposDePatronSeListanPorNombreYSeOfrecen() {
        TiposPatron primero = tipoPatron("tp-a-" + sfx, "Fotografía");
        TiposPatron segundo = tipoPatron("tp-b-" + sfx, "Video");
        // Saved straight through the repository; every route used here only reads.
        tiposPatronRepository.saveAll(List.of(primero, segundo));

        Assert.assertTrue(valores(data(get("/tipo-patron/list")), "nombre").containsAll(List.of(primero.getNombre(), segundo.getNombre())));
        List<Map> porNombre = data(get("/tipo-patron/listByNombre?nombres=" + primero.getNombre() + "," + segundo.getNombre()));
        // listByNombre answers tp-b before tp-a, the reverse of the order asked.
        Assert.assertEquals(List.of(segundo.getNombre(), primero.getNombre()),
                porNombre.stream().map(t -> t.get("nombre")).collect(Collectors.toList()));
        // Options use nombre as value and descripcion as label.
        Assert.assertTrue(this.<List<Map>>data(get("/tipo-patron/options")).stream()
                .anyMatch(o -> primero.getNombre().equals(o.get("value")) && "Fotografía".equals(o.get("label"))));
    }

    private TiposPatron tipoPatron(String nombre, String descripcion) {
        TiposPatron tipo = new TiposPatron();
        tipo.setNombre(nombre);
        tipo.setDescripcion(descripcion);
        tipo.setActivo(true);
        return tipo;
    }

    // Builds a mutable configuration map: tipo and subTipo become options labelled with their own
    // value, tipoExpediente is labelled Carpeta, each role becomes an option in rolesCreacion, and
    // sigla is SG.
    private Map<String, Object> config(String nombre, String tipo, String subTipo, String tipoExpediente, String... roles) {
        Map<String, Object> config = new HashMap<>();
        config.put("nombre", nombre);
        config.put("tipoDiligencia", opcion(tipo, tipo));
        config.put("subTipoDiligencia", opcion(subTipo, subTipo));
        config.put("sigla", "SG");
        config.put("tipoExpediente", opcion(tipoExpediente, "Carpeta"));
        config.put("rolesCreacion", Arrays.stream(roles).map(r -> opcion(r, r)).collect(Collectors.toList()));
        config.put("activo", true);
        return config;
    }

    // Posts as ana and returns the new id; data fails the test on a non-OK answer.
    private String crear(Map<String, Object> config) {
        return (String) this.<Map>data(call(HttpMethod.POST, "/diligencia-config", req(config), "ana", Map.class)).get("id");
    }

    // Reads content of a page answer as a set of ids.
    private Set<Object> pagina(String path) {
        return valores((List<Map>) this.<Map>data(get(path)).get("content"), "id");
    }

    private Set<Object> opciones(String path) {
        return valores(data(get(path)), "value");
    }

    /** GET as ana with a bearer token (unsigned JWT) whose authorities claim holds the given roles. */
    private ResponseEntity<Map> conToken(String path, String... authorities) {
        // Adds to ana's PRINCIPAL headers a token whose header is alg none, whose signature part
        // is empty, and whose claims for JUEZ are {"user_name":"ana","authorities":["JUEZ"]}.
        HttpHeaders headers = principal("ana");
        String claims = "{\"user_name\":\"ana\",\"authorities\":[" + Arrays.stream(authorities).map(a -> "\"" + a + "\"")
                .collect(Collectors.joining(",")) + "]}";
        headers.setBearerAuth(base64("{\"alg\":\"none\"}") + "." + base64(claims) + ".");
        // Calls restTemplate directly, because call has no parameter for extra headers.
        return restTemplate.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), Map.class);
    }

    private static String base64(String json) {
        // URL-safe Base64 without padding, the encoding of JWT parts.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private ResponseEntity<Map> get(String path) {
        return call(HttpMethod.GET, path, null, "ana", Map.class);
    }

    // A HashMap, so null values are allowed, which Map.of rejects.
    private static Map<String, Object> req(Object data) {
        Map<String, Object> request = new HashMap<>();
        request.put("data", data);
        request.put("id", "prueba");
        return request;
    }

    // A HashMap, so a null value or label is allowed, which Map.of rejects.
    private static Map<String, Object> opcion(Object value, String label) {
        Map<String, Object> opcion = new HashMap<>();
        opcion.put("value", value);
        opcion.put("label", label);
        return opcion;
    }

    // Asserts OK with the body as the failure message, then returns data cast to whatever type the
    // caller expects; null data passes through.
    private static <T> T data(ResponseEntity<Map> response) {
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        return (T) response.getBody().get("data");
    }

    private static Set<Object> valores(List<Map> lista, String campo) {
        // Duplicates collapse into one element, and items without the field add a null.
        return new ArrayList<>(lista).stream().map(m -> m.get(campo)).collect(Collectors.toSet());
    }
}
