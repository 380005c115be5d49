/*
 * Drives the procesos service over HTTP: each test creates tareas, moves them through the
 * state-changing routes, and reads them back to check their estadoTarea history as compact strings
 * built by historialDe. Every request goes through send, which wraps the body as {"data": ...,
 * "id": "prueba"} and calls as user "ana". ok requires a 200 and unwraps "data"; error checks the
 * status, codigo and mensaje. Effects on other services are read from StandIns stores, and
 * MongoTemplate writes documents directly when a test needs data the routes cannot build. JUnit 4
 * makes a new instance per test, so each test gets its own org and its counts and pages see only
 * that test's tareas.
 */
package com.drarenor.diligencias.procesos;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.stubs.StandIns;
import com.drarenor.stubs.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bson.Document;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

/**
 * Rutas de procesos: estados, respuestas y tareas (su historial de estadoTarea con un solo estado activo),
 * por HTTP contra el servicio arrancado; luego los cambios de estado que pueden fallar.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ProcesosTest extends BaseTestContext {

    // Writes straight to the database, bypassing the routes: saved Diligencias, catalog estados
    // with a discriminador, and tareas whose estadoTarea has no active entry.
    @Autowired
    private MongoTemplate mongoTemplate;

    /** Organización propia de cada prueba, para contar y paginar solo sus tareas. */
    private final long org = ThreadLocalRandom.current().nextLong(3_000_000_000L, 9_000_000_000L);

    // Runs before each test and seeds the catalog users ana, beto and caro, once each across runs
    // because the lookup is by username. Their nombreCompleto "Nombre <user>" is the value that
    // titular-expediente later copies into detalle.nombreCompletoCreacion.
    @Before
    public void catalogos() {
        Store catalogos = StandIns.store("seaged-catalogos-service");
        for (String u : List.of("ana", "beto", "caro")) {
            if (catalogos.one("usuarios", "username", u) == null) {
                catalogos.save("usuarios", m("username", u, "nombreCompleto", "Nombre " + u));
            }
        }
    }

    @Test
    public void estadosSeCreanConsultanYActualizan() {
        // The random suffix lets list and options checks find this estado among estados left by
        // other tests and runs.
        String nombre = "PRUEBA " + UUID.randomUUID();
        String id = id(ok(POST, "/estado", m("nombre", nombre, "activo", true)));
        Assert.assertEquals(nombre, ((Map) ok(GET, "/estado/" + id, null)).get("nombre"));
        Assert.assertTrue(((List<Map>) ok(GET, "/estado/list", null)).stream().anyMatch(e -> nombre.equals(e.get("nombre"))));
        Map pagina = ok(GET, "/estado/page?page=0&size=2", null);
        // size=2 caps the page content at two items while totalElements still counts every estado.
        Assert.assertEquals(2, ((List) pagina.get("content")).size());
        // The 20 estados of the catalog (estado.json) and the one created here.
        Assert.assertTrue(((Number) pagina.get("totalElements")).intValue() > 20);
        List<Map> opciones = ok(GET, "/estado/options", null);
        // The options list opens with a "LIMPIAR CAMPO..." entry, so the new estado is searched
        // for anywhere in the list rather than at index 0.
        Assert.assertEquals("LIMPIAR CAMPO...", opciones.get(0).get("label"));
        Assert.assertTrue(opciones.stream().anyMatch(o -> id.equals(o.get("value")) && nombre.equals(o.get("label"))));

        // The update is matched by id, and the next GET shows the new nombre was stored.
        ok(PUT, "/estado", m("id", id, "nombre", nombre + " B", "activo", true));
        Assert.assertEquals(nombre + " B", ((Map) ok(GET, "/estado/" + id, null)).get("nombre"));

        // El catálogo separa estados por discriminador (se cargan fuera de estas rutas); valen por su nombre.
        String discriminador = "D-" + UUID.randomUUID();
        // Inserting Z before A means the expected order A, Z can only come from the route sorting
        // by nombre, not from insertion order.
        estadoDeCatalogo("Z " + discriminador, discriminador);
        estadoDeCatalogo("A " + discriminador, discriminador);
        // valor-options uses each name as its value and puts an empty-string value first, giving
        // "", "A …", "Z …".
        List<Map> valores = ok(GET, "/estado/valor-options/" + discriminador, null);
        Assert.assertEquals(List.of("", "A " + discriminador, "Z " + discriminador),
                valores.stream().map(o -> o.get("value")).collect(Collectors.toList()));

        // send is used instead of ok because a non-200 is expected; the error body carries codigo
        // as the string "404".
        ResponseEntity<Map> noExiste = send(GET, "/estado/no-existe", null);
        Assert.assertEquals(HttpStatus.NOT_FOUND, noExiste.getStatusCode());
        Assert.assertEquals("404", noExiste.getBody().get("codigo"));
    }

    @Test
    public void respuestasSeAgreganALaTareaYSeDanDeBaja() {
        // The parent has no assigned user, and the child created under it is assigned to beto.
        Map padre = tarea(negocio(), null, "SOLICITUD", null, detalle(null));
        String idTarea = id(tarea(negocio(), id(padre), "SIMPLE", asignado("beto"), detalle(null)));

        // The respuesta is linked to its tarea only by idTarea; the GET of the tarea then lists it
        // under "respuesta".
        String id = id(ok(POST, "/respuesta", m("idTarea", idTarea, "descripcion", "Primera", "activo", true)));
        Assert.assertEquals(List.of(id), ids(((Map) ok(GET, "/tarea/" + idTarea, null)).get("respuesta")));
        Assert.assertTrue(recibida("ana", "ha agregado una respuesta"));
        Assert.assertEquals("Primera", ((Map) ok(GET, "/respuesta/" + id, null)).get("descripcion"));
        Assert.assertTrue(ids(ok(GET, "/respuesta/list", null)).contains(id));
        Assert.assertTrue(((List<Map>) ok(GET, "/respuesta/options", null)).stream()
                .anyMatch(o -> id.equals(o.get("value")) && "Primera".equals(o.get("label"))));
        Assert.assertEquals(List.of(id), ids(((Map) ok(GET, "/respuesta/page?idTarea=" + idTarea, null)).get("content")));

        ok(PUT, "/respuesta", m("id", id, "idTarea", idTarea, "descripcion", "Editada", "activo", true));
        Assert.assertEquals("Editada", ((Map) ok(GET, "/respuesta/" + id, null)).get("descripcion"));
        // Without idTarea the update is rejected with 400, and the next GET shows the description
        // stayed "Editada".
        ResponseEntity<Map> sinTarea = send(PUT, "/respuesta", m("id", id, "descripcion", "Sin tarea"));
        Assert.assertEquals(HttpStatus.BAD_REQUEST, sinTarea.getStatusCode());
        Assert.assertEquals("Editada", ((Map) ok(GET, "/respuesta/" + id, null)).get("descripcion"));

        // respuesta-delete is a soft delete: it returns the respuesta with activo false, and the
        // page by idTarea then leaves it out.
        Assert.assertEquals(false, ((Map) ok(PUT, "/respuesta-delete?id=" + id, null)).get("activo"));
        Assert.assertEquals(List.of(), ids(((Map) ok(GET, "/respuesta/page?idTarea=" + idTarea, null)).get("content")));
    }

    @Test
    public void tareasSeEncuentranPorNegocioSePaginanYSeCuentan() {
        // Three separate negocios: the parent's, the child's, and the one for the tarea that
        // answers the parent.
        String negPadre = negocio(), negHija = negocio(), negRespuesta = negocio();
        // The folio includes org, so the content document seeded below matches only this test's
        // child.
        String folio = "F/" + org + "/1";
        StandIns.store("seaged-content-service").save("documentos", m("folioNegocio", folio, "nombre", "oficio.pdf"));
        String padre = id(tarea(negPadre, null, "SOLICITUD", null, detalle(null)));
        Map<String, Object> detalleHija = detalle(null);
        detalleHija.put("folio", folio);
        // The child reaches its parent through idTareaPadre, which is what later makes
        // tieneTareasHijas true.
        String hija = id(tarea(negHija, padre, "SIMPLE", null, detalleHija));
        Assert.assertTrue(recibida("ana", "ha agregado la actuación"));

        Assert.assertEquals(negHija, ((Map) ok(GET, "/tarea/" + hija, null)).get("idNegocio"));
        // The lookup takes the parent's negocio, not its id, and returns the parent marked as
        // having child tareas.
        Map porNegocio = ok(GET, "/tarea/negocio-diligencia/" + negPadre, null);
        Assert.assertEquals(padre, id(porNegocio));
        Assert.assertEquals(true, porNegocio.get("tieneTareasHijas"));
        Assert.assertEquals(List.of(hija), ids(ok(GET, "/tarea/list/tarea-by-negocio/" + negPadre, null)));
        // This route takes the child's negocio and returns the parent tarea.
        Assert.assertEquals(padre, id(ok(GET, "/tarea/diligencia-padre/by-tarea-hija/" + negHija, null)));
        Assert.assertTrue(ids(ok(GET, "/tarea/list", null)).containsAll(List.of(padre, hija)));
        Assert.assertTrue(((List<Map>) ok(GET, "/tarea/options", null)).stream()
                .anyMatch(o -> padre.equals(o.get("value")) && "SOLICITUD".equals(o.get("label"))));

        // Una tarea que responde a otra queda en sus tareaRespuestas.
        String respuesta = id(ok(POST, "/tarea/respuesta-diligencia", m("idNegocio", negRespuesta, "idTareaRespondida", padre,
                "tipoTarea", "SIMPLE", "activo", true, "createdBy", "beto", "organizacion", organizacion(), "detalle", detalle(null))));
        // POST respuesta-diligencia stores the new tarea under the answered parent's
        // tareaRespuestas.
        Assert.assertEquals(List.of(respuesta), ids(((Map) ok(GET, "/tarea/" + padre, null)).get("tareaRespuestas")));
        Assert.assertEquals(padre, id(ok(GET, "/tarea/negocio-diligencia/respuesta/" + negRespuesta, null)));
        // by-mandamientos returns plain negocio strings, not tareas; here the answering negocio
        // comes first and then the child's.
        Assert.assertEquals(List.of(negRespuesta, negHija), ok(GET, "/tarea/list/by-mandamientos/" + negRespuesta, null));

        // Three tareas carry this test's org: padre, hija and respuesta, so the count is exactly
        // 3.
        Assert.assertEquals(3, ((Number) ok(GET, "/count-tarea/" + org, null)).intValue());
        // totalElements is 3 although size=2 limits the page content to two items.
        Assert.assertEquals(3, total(ok(GET, "/tarea/page?page=0&size=2&idOrganizacion=" + org, null)));
        // page-post is sent through call directly because its body is a bare list of organization
        // ids, not the data envelope; the reply still has its page under "data".
        ResponseEntity<Map> pagePost = call(POST, "/tarea/page-post?page=0&size=2", List.of(org), "ana", Map.class);
        Assert.assertEquals(3, total((Map) pagePost.getBody().get("data")));
        Map asociadas = ok(GET, "/tarea/page/diligencias-asociadas?idTareaPadre=" + padre, null);
        Assert.assertEquals(List.of(hija), ids(asociadas.get("content")));
        // Walks content[0].detalle.documento, where the content document whose folioNegocio equals
        // the child's folio is attached.
        Map documento = (Map) ((Map) ((List<Map>) asociadas.get("content")).get(0).get("detalle")).get("documento");
        Assert.assertEquals("oficio.pdf", documento.get("nombre"));

        // La baja deja la tarea inactiva: ya no cuenta ni se pagina.
        Assert.assertEquals(false, ((Map) ok(PUT, "/tarea-delete", m("idNegocio", negHija))).get("activo"));
        // Deleting the child by negocio leaves padre and respuesta, so 3 drops to 2 for both the
        // count and the page.
        Assert.assertEquals(2, ((Number) ok(GET, "/count-tarea/" + org, null)).intValue());
        Assert.assertEquals(2, total(ok(GET, "/tarea/page?idOrganizacion=" + org, null)));

        // Sin folio en las hijas no se consulta el servicio de contenido: vuelven como están.
        String padreSinFolio = id(tarea(negocio(), null, "SOLICITUD", null, detalle(null)));
        // Neither tarea has a folio, yet the child still comes back in the associated page.
        String hijaSinFolio = id(tarea(negocio(), padreSinFolio, "SIMPLE", null, detalle(null)));
        Assert.assertEquals(List.of(hijaSinFolio), ids(((Map) ok(GET, "/tarea/page/diligencias-asociadas?idTareaPadre=" + padreSinFolio, null)).get("content")));
    }

    @Test
    public void unaTareaSeAsignaSeAceptaYSeContesta() {
        // The parent is assigned to caro, which is why the child's CONTESTADA entry is later
        // assigned to caro.
        String padre = id(tarea(negocio(), null, "SOLICITUD", asignado("caro"), detalle(null)));
        // diligencia(null) saves a Diligencia and uses its id as the child's negocio.
        String id = id(tarea(diligencia(null), padre, "SIMPLE", null, detalle(null)));
        // Created without usuarioAsignado, the first entry has no user part, and the * shows it is
        // the active one.
        Assert.assertEquals(List.of("CREADA*"), historial(id));

        // Assigning deactivates CREADA and appends ASIGNADA for beto, so only the newest entry
        // carries the *.
        ok(PUT, "/tarea/asignar", m("id", id, "createdBy", "ana", "usuarioAsignado", asignado("beto")));
        Assert.assertEquals(List.of("CREADA", "ASIGNADA* beto"), historial(id));
        Assert.assertTrue(recibida("beto", "te ha asignado la solicitud"));
        // Accepting appends a second ASIGNADA beto instead of changing the first, so the history
        // grows to three entries.
        ok(PUT, "/tarea/aceptar", m("id", id, "createdBy", "beto"));
        Assert.assertEquals(List.of("CREADA", "ASIGNADA beto", "ASIGNADA* beto"), historial(id));
        // Contestada, la tarea vuelve al usuario de la tarea padre.
        ok(PUT, "/tarea/finalizar", m("id", id, "createdBy", "beto"));
        // After finalizar the history has four entries, and CONTESTADA* takes the parent's user
        // caro, not beto who finished it.
        Assert.assertEquals(List.of("CREADA", "ASIGNADA beto", "ASIGNADA beto", "CONTESTADA* caro"), historial(id));
        Assert.assertTrue(recibida("ana", "ha finalizado la solicitud"));

        // Sin tarea padre (o con una que no existe) la tarea se contesta a su propio usuario.
        String sinPadre = id(tarea(diligencia(null), "no-existe", "SIMPLE", asignado("beto"), detalle(null)));
        ok(PUT, "/tarea/finalizar", m("id", sinPadre, "createdBy", "beto"));
        // Assigning beto at creation puts him on the CREADA entry itself.
        Assert.assertEquals(List.of("CREADA beto", "CONTESTADA* beto"), historial(sinPadre));
    }

    @Test
    public void unaTareaPasaPorAutorizacionYCorreccionHastaFinalizar() {
        // Creates a diligencia-config through its route; its nombre shows up later in the
        // authorization notification text.
        Map config = config();
        String negocio = diligencia(config);
        String id = id(tarea(negocio, null, "SIMPLE", null, detalle(config)));
        // One request map is reused for every en-autorizacion call; the route finds the tarea by
        // idNegocio, not by tarea id.
        Map enAutorizacion = m("idNegocio", negocio, "createdBy", "ana", "usuarioAsignado", asignado("beto"), "organizacion", organizacion());

        ok(POST, "/tarea/en-autorizacion", enAutorizacion);
        // Rejected while in authorization, the tarea gets EN CORRECCIÓN with the rejecting user
        // and the observaciones text.
        ok(PUT, "/tarea/en-correccion-rechazo-diligencia", m("id", id, "createdBy", "beto", "observaciones", "Corregir"));
        Assert.assertEquals(List.of("CREADA", "EN AUTORIZACIÓN beto", "EN CORRECCIÓN* beto Corregir"), historial(id));
        ok(POST, "/tarea/en-autorizacion", enAutorizacion);
        // Authorizing sends the same config-based detalle and appends FINALIZADA, making five
        // entries.
        ok(PUT, "/tarea/autorizar-diligencia", m("id", id, "idNegocio", negocio, "createdBy", "beto", "detalle", detalle(config)));
        Assert.assertEquals(List.of("CREADA", "EN AUTORIZACIÓN beto", "EN CORRECCIÓN beto Corregir", "EN AUTORIZACIÓN beto",
                "FINALIZADA* beto"), historial(id));
        Assert.assertTrue(recibida("ana", "aceptó la autorización de la actuación: " + config.get("nombre")));
        // Ya finalizada no vuelve a autorización.
        ok(POST, "/tarea/en-autorizacion", enAutorizacion);
        // A further en-autorizacion still returns 200 but adds nothing: the history stays at five
        // entries.
        Assert.assertEquals(5, historial(id).size());
    }

    @Test
    public void unaTareaSeTurnaEsperaSeCumplimentaYFinaliza() {
        Map config = config();
        String negocio = diligencia(config);
        String id = id(tarea(negocio, null, "SIMPLE", null, detalle(config)));
        // org + 1 is a unit other than the tarea's own org, so the later check proves the tarea
        // moved.
        Map otraUnidad = m("value", org + 1, "label", "Unidad " + (org + 1));

        // turnar appends POR ATENDER without a user.
        ok(PUT, "/tarea/turnar", m("id", id, "createdBy", "ana", "organizacion", otraUnidad, "usuarioOrigen", asignado("ana")));
        // This route's "id" is the negocio, not the tarea id, unlike turnar above. It appends EN
        // ESPERA for beto.
        ok(PUT, "/tarea/asignar-diligencia", m("id", negocio, "createdBy", "ana", "usuarioAsignado", asignado("beto"), "unidadDestino", otraUnidad));
        // The same rejection route that produced EN CORRECCIÓN during authorization here produces
        // RECHAZADA, because the tarea was waiting.
        ok(PUT, "/tarea/en-correccion-rechazo-diligencia", m("id", id, "createdBy", "beto", "observaciones", "No procede"));
        // Like asignar-diligencia, this route takes the negocio in "id"; it appends ASIGNADA for
        // caro.
        ok(PUT, "/tarea/asignar-actualizar-estado", m("id", negocio, "createdBy", "ana", "usuarioAsignado", asignado("caro"),
                "unidadDestino", otraUnidad, "usuarioOrigen", asignado("ana")));
        Assert.assertEquals(List.of("CREADA", "POR ATENDER", "EN ESPERA beto", "RECHAZADA beto No procede", "ASIGNADA* caro"), historial(id));
        // The stored organizacion value is read back as a Long so it compares equal to the boxed
        // org + 1.
        Assert.assertEquals(otraUnidad.get("value"), ((Number) ((Map) ((Map) ok(GET, "/tarea/" + id, null)).get("organizacion")).get("value")).longValue());

        // Asking for more information with observaciones appends EN ACTUALIZACIÓN and notifies
        // ana.
        ok(PUT, "/tarea/solicitar-info-adicional", m("id", negocio, "createdBy", "caro", "observaciones", "Falta el domicilio"));
        Assert.assertTrue(recibida("ana", "requiere información adicional"));
        // The same route without observaciones, called by ana, answers the request: it appends
        // ASIGNADA caro and notifies caro.
        ok(PUT, "/tarea/solicitar-info-adicional", m("id", negocio, "createdBy", "ana"));
        Assert.assertTrue(recibida("caro", "a cumplimentado la actuación"));
        // finalizar-solicitud appends POR ENVIAR, and finalizar-diligencia then appends
        // FINALIZADA*, nine entries in all.
        ok(PUT, "/tarea/finalizar-solicitud", m("id", negocio, "createdBy", "caro"));
        ok(PUT, "/tarea/finalizar-diligencia", m("id", negocio, "createdBy", "caro"));
        Assert.assertEquals(List.of("CREADA", "POR ATENDER", "EN ESPERA beto", "RECHAZADA beto No procede", "ASIGNADA caro",
                "EN ACTUALIZACIÓN caro Falta el domicilio", "ASIGNADA caro", "POR ENVIAR caro", "FINALIZADA* caro"), historial(id));
    }

    @Test
    public void laRespuestaFinalizadaFinalizaLaTareaRespondida() {
        String respondida = id(tarea(diligencia(null), null, "SOLICITUD", null, detalle(null)));
        String negRespuesta = negocio();
        // Creates the answering tarea, whose idTareaRespondida points at the tarea created just
        // above.
        ok(POST, "/tarea/respuesta-diligencia", m("idNegocio", negRespuesta, "idTareaRespondida", respondida, "tipoTarea", "SIMPLE",
                "activo", true, "createdBy", "beto", "organizacion", organizacion(), "detalle", detalle(null)));

        // Finishing the answer by its negocio returns the answering tarea; it and the answered
        // tarea both end as CREADA then FINALIZADA*.
        Map respuesta = ok(PUT, "/tarea/finalizar-diligencia", m("id", negRespuesta, "createdBy", "beto"));
        Assert.assertEquals(List.of("CREADA", "FINALIZADA*"), historial(id(respuesta)));
        Assert.assertEquals(List.of("CREADA", "FINALIZADA*"), historial(respondida));
        Assert.assertTrue(recibida("ana", "ha respondido la actuación"));
    }

    @Test
    public void elDetalleYLasAsociacionesDeUnaTarea() {
        // org serves as the expediente id so the titular update below matches only this test's
        // tarea.
        long idExpediente = org;
        String negocio = negocio(), negAsociada = negocio();
        Map<String, Object> detalle = detalle(null);
        detalle.put("idExpediente", idExpediente);
        String id = id(tarea(negocio, null, "SIMPLE", null, detalle));
        String asociada = id(tarea(negAsociada, null, "SIMPLE", null, detalle(null)));

        // update-detalle is keyed by idNegocio; a nombreCompletoCreacion of the string "null" is
        // expected to remove that key, which the next check confirms.
        ok(PUT, "/tarea/update-detalle", m("idNegocio", negocio, "detalle", m("folio", "F-9", "nombreCompletoCreacion", "null")));
        Map<String, Object> guardado = (Map) ((Map) ok(GET, "/tarea/" + id, null)).get("detalle");
        Assert.assertEquals("F-9", guardado.get("folio"));
        Assert.assertFalse(guardado.containsKey("nombreCompletoCreacion"));
        // post-fijo stores postFijo inside the detalle of the tarea with this negocio.
        ok(PUT, "/tarea/post-fijo", m("idNegocio", negocio, "postFijo", "PF-1"));
        // The body is a bare list. The entry's expedienteId matches detalle.idExpediente; it sets
        // titularExpediente to caro and fills nombreCompletoCreacion with caro's catalog name,
        // "Nombre caro" from the @Before seed.
        ok(PUT, "/tarea/detalle/titular-expediente", List.of(m("expedienteId", idExpediente, "userNameTitular", "caro",
                "usuarioTitular", asignado("caro"))));
        guardado = (Map) ((Map) ok(GET, "/tarea/" + id, null)).get("detalle");
        Assert.assertEquals(List.of("PF-1", "caro", "Nombre caro"), List.of(guardado.get("postFijo"),
                guardado.get("titularExpediente"), guardado.get("nombreCompletoCreacion")));
        // PUT /tarea sustituye el detalle y deja el historial.
        ok(PUT, "/tarea", m("idNegocio", negocio, "detalle", m("solo", "esto"), "updatedBy", "beto"));
        Map tarea = ok(GET, "/tarea/" + id, null);
        // The whole detalle is replaced, so postFijo and titularExpediente are gone.
        Assert.assertEquals(m("solo", "esto"), tarea.get("detalle"));
        Assert.assertEquals("beto", tarea.get("updatedBy"));

        // Links the second negocio to the first, so listing tareas by the first negocio now
        // returns the associated tarea.
        ok(PUT, "/tarea/asociar", m("idDiligencia", negocio, "diligenciasAsociadas", List.of(negAsociada)));
        Assert.assertEquals(List.of(asociada), ids(ok(GET, "/tarea/list/tarea-by-negocio/" + negocio, null)));
        // by-list takes a list of requests, each keyed by idNegocio; the associated tarea gets EN
        // ESPERA* with no user on the entry, while the tarea itself gets beto as usuarioAsignado.
        ok(POST, "/tarea/by-list", List.of(m("idNegocio", negAsociada, "createdBy", "ana", "usuarioAsignado", asignado("beto"),
                "organizacion", organizacion())));
        Assert.assertEquals(List.of("CREADA", "EN ESPERA*"), historial(asociada));
        Assert.assertEquals("beto", ((Map) ((Map) ok(GET, "/tarea/" + asociada, null)).get("usuarioAsignado")).get("value"));

        // A fresh discriminador gives a catalog estado that only this test can match by nombre and
        // discriminador.
        String discriminador = "D-" + UUID.randomUUID();
        estadoDeCatalogo("RECIBIDA POR " + discriminador, discriminador);
        // Again "id" carries the negocio; the new estado is appended active for caro.
        ok(PUT, "/tarea/cambiar-estatus-tarea", m("id", negocio, "estatus", "RECIBIDA POR " + discriminador, "discriminador",
                discriminador, "usuarioAsignado", asignado("caro"), "organizacion", organizacion()));
        Assert.assertEquals(List.of("CREADA", "RECIBIDA POR " + discriminador + "* caro"), historial(id));
        // actualizar/estado-tarea renombra el último estado como CREADA.
        ok(PUT, "/tarea/actualizar/estado-tarea", List.of(negocio));
        // The previously active entry keeps its user caro and its *; only its name becomes CREADA.
        Assert.assertEquals(List.of("CREADA", "CREADA* caro"), historial(id));
    }

    @Test
    public void unaDerivacionSeAsignaAlUsuarioQueLaToma() {
        long idTitular = org;
        // The titular's id equals the derivación's negocio, and its expedienteId is org, which the
        // later lookup filters on.
        StandIns.store("seaged-expedientes-service").save("titulares", m("id", idTitular, "expedienteId", org, "userNameTitular", "caro"));
        Map derivacion = tarea(String.valueOf(idTitular), null, "Derivación", null, detalle(null));
        // The POST reply already shows TRANSFERIDA* as the only entry, and the next GET shows the
        // same stored history.
        Assert.assertEquals(List.of("TRANSFERIDA*"), historialDe(derivacion));
        String id = id(derivacion);
        Assert.assertEquals(List.of("TRANSFERIDA*"), historial(id));

        // The taking user comes only from createdBy; the reply's usuarioAsignado has value ana,
        // label "Usuario ana" and active true.
        Map tomada = ok(PUT, "/tarea/asignar-derivacion", m("id", id, "createdBy", "ana"));
        Assert.assertEquals(m("value", "ana", "label", "Usuario ana", "active", true), tomada.get("usuarioAsignado"));
        // Once taken, the derivación tarea is inactive and ASIGNADA* follows TRANSFERIDA.
        Assert.assertEquals(false, tomada.get("activo"));
        Assert.assertEquals(List.of("TRANSFERIDA", "ASIGNADA*"), historial(id));
        Assert.assertTrue(StandIns.store("seaged-expedientes-service").where("titulares", "expedienteId", org).stream()
                .anyMatch(t -> "ana".equals(t.get("userNameTitular"))));
    }

    /** Los cambios que pasan por el estado activo anterior fallan con el error del servicio y no tocan el historial. */
    @Test
    public void sinEstadoActivoAnteriorNiTareaConocidaResponderElErrorDelServicio() {
        // Built by hand because the routes never store this shape: the only history entry, CREADA,
        // has activo false, so there is no active state.
        String negocio = negocio();
        Document guardada = new Document(m("idNegocio", negocio, "tipoTarea", "SIMPLE", "activo", true, "organizacion", organizacion(),
                "detalle", new Document(detalle(null)), "respuesta", List.of(), "tareaRespuestas", List.of(),
                "estadoTarea", List.of(new Document(m("estado", new Document(m("nombre", "CREADA", "activo", true)), "activo", false)))));
        mongoTemplate.insert(guardada, "tarea");
        // The insert adds the generated _id to the Document, and the test reads it back here as
        // the tarea id.
        String id = guardada.get("_id").toString();

        // Each of these three routes fails with the same 500 message. The negocio goes in "id"
        // because they look tareas up by negocio.
        for (String ruta : List.of("/tarea/asignar-diligencia", "/tarea/finalizar-solicitud", "/tarea/finalizar-diligencia")) {
            error(PUT, ruta, m("id", negocio, "createdBy", "ana", "usuarioAsignado", asignado("beto")), HttpStatus.INTERNAL_SERVER_ERROR,
                    "No se encontró estado activo anterior para la tarea");
        }
        // cancelar is keyed by idNegocio and fails with a differently worded message.
        error(PUT, "/tarea/cancelar", m("idNegocio", negocio, "createdBy", "ana"), HttpStatus.INTERNAL_SERVER_ERROR,
                "¡No se encontró estado anterior activo para la tarea!");
        // After the five failed calls the tarea still has its single CREADA entry, no
        // usuarioAsignado and activo true.
        Map tarea = ok(GET, "/tarea/" + id, null);
        Assert.assertEquals(List.of("CREADA"), historialDe(tarea));
        Assert.assertNull(tarea.get("usuarioAsignado"));
        Assert.assertEquals(true, tarea.get("activo"));

        // No activo flag at all, neither on the tarea nor on its entry; historialDe prints CREADA
        // without a *, and assigning fails the same way.
        Document sinBandera = new Document(m("idNegocio", negocio(), "tipoTarea", "SIMPLE", "organizacion", organizacion(),
                "estadoTarea", List.of(new Document(m("estado", new Document(m("nombre", "CREADA")))))));
        mongoTemplate.insert(sinBandera, "tarea");
        Assert.assertEquals(List.of("CREADA"), historial(sinBandera.get("_id").toString()));
        error(PUT, "/tarea/asignar-diligencia", m("id", sinBandera.get("idNegocio"), "usuarioAsignado", asignado("beto")),
                HttpStatus.INTERNAL_SERVER_ERROR, "No se encontró estado activo anterior para la tarea");

        // For an unknown id, GET and aceptar answer 404, while asignar-diligencia answers 500 with
        // the active-state message.
        error(GET, "/tarea/no-existe", null, HttpStatus.NOT_FOUND, "No se encontró el registro con id: no-existe");
        error(PUT, "/tarea/aceptar", m("id", "no-existe"), HttpStatus.NOT_FOUND, "No se encontró el registro con id: no-existe");
        error(PUT, "/tarea/asignar-diligencia", m("id", "no-existe", "usuarioAsignado", asignado("beto")),
                HttpStatus.INTERNAL_SERVER_ERROR, "No se encontró estado activo anterior para la tarea");
        error(GET, "/respuesta/no-existe", null, HttpStatus.NOT_FOUND, "No se encontró el registro con id: no-existe");
    }

    /** Reasignar deja al usuario anterior en el historial; sin "asignacion" la reasignación llega a las tareas hijas. */
    @Test
    public void reasignarUnaTarea() {
        Map config = config();
        // Both negocios are saved Diligencias tied to the same config.
        String negocio = diligencia(config), negHija = diligencia(config);
        String id = id(tarea(negocio, null, "SOLICITUD", null, detalle(config)));
        String hija = id(tarea(negHija, id, "SIMPLE", null, detalle(config)));
        // This one map is changed between calls, so each request depends on what the calls before
        // it set.
        Map asignar = m("id", negocio, "createdBy", "ana", "unidadDestino", organizacion(), "usuarioOrigen", asignado("ana"));

        asignar.put("usuarioAsignado", asignado("beto"));
        ok(PUT, "/tarea/asignar-actualizar-estado", asignar);
        // putAll replaces both keys, so beto is now the origin and caro the new assignee.
        asignar.putAll(m("usuarioAsignado", asignado("caro"), "usuarioOrigen", asignado("beto")));
        ok(PUT, "/tarea/asignar-actualizar-estado", asignar);
        Assert.assertEquals(List.of("CREADA", "ASIGNADA beto", "ASIGNADA* caro"), historial(id));
        // Without "asignacion" each reassignment also reaches the child, as CREADA entries
        // carrying the new user.
        Assert.assertEquals(List.of("CREADA", "CREADA beto", "CREADA* caro"), historial(hija));
        Assert.assertTrue(recibida("caro", "te ha reasignado la solicitud"));

        // With asignacion true the parent gets ASIGNADA ana, but the child's history does not
        // change.
        asignar.putAll(m("usuarioAsignado", asignado("ana"), "asignacion", true));
        ok(PUT, "/tarea/asignar-actualizar-estado", asignar);
        Assert.assertEquals(List.of("CREADA", "CREADA beto", "CREADA* caro"), historial(hija));

        // The label "Nombre beto" is the value the usuario query parameter matches in the list
        // below.
        Map beto = m("value", "beto", "label", "Nombre beto", "active", true);
        ok(PUT, "/tarea/reasignar", m("id", id, "createdBy", "ana", "usuarioAsignado", beto));
        // reasignar takes the tarea id, not the negocio, and appends a fifth entry for beto.
        Assert.assertEquals(List.of("CREADA", "ASIGNADA beto", "ASIGNADA caro", "ASIGNADA ana", "ASIGNADA* beto"), historial(id));
        Assert.assertTrue(ids(ok(GET, "/tarea/list/beto?usuario=Nombre beto", null)).contains(id));
    }

    /** Cancelar deja la tarea inactiva con CANCELADA como único estado activo, a nombre del usuario de la petición. */
    @Test
    public void cancelarUnaTarea() {
        String negocio = negocio();
        String id = id(tarea(negocio, null, "SIMPLE", null, detalle(null)));
        // Only this tarea carries this test's org, so the count starts at 1.
        Assert.assertEquals(1, ((Number) ok(GET, "/count-tarea/" + org, null)).intValue());

        Map cancelada = ok(PUT, "/tarea/cancelar", m("idNegocio", negocio, "createdBy", "beto"));
        Assert.assertEquals(false, cancelada.get("activo"));
        // The history entry's user is ana even though the request body's createdBy is beto.
        Assert.assertEquals(List.of("CREADA", "CANCELADA* ana"), historial(id));
        // Index 1 is the CANCELADA entry, whose createdBy does keep beto from the request body.
        Map estado = ((List<Map>) ((Map) ok(GET, "/tarea/" + id, null)).get("estadoTarea")).get(1);
        Assert.assertEquals("beto", estado.get("createdBy"));
        // Once inactive, the tarea drops out of both the count and the page, leaving 0.
        Assert.assertEquals(0, ((Number) ok(GET, "/count-tarea/" + org, null)).intValue());
        Assert.assertEquals(0, total(ok(GET, "/tarea/page?idOrganizacion=" + org, null)));
    }

    // ---- ayudas ----

    private static Map<String, Object> m(Object... kv) {
        // Reads alternating key/value pairs in order: a key that is not a String throws
        // ClassCastException, an odd count throws ArrayIndexOutOfBoundsException, a repeated key
        // keeps its last value, and null values are stored, as tarea does with a missing
        // idTareaPadre.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    // A null data sends no body, which is how the GETs and query-string routes call; otherwise the
    // body is the data envelope with id "prueba". Every call is made as user "ana".
    private ResponseEntity<Map> send(HttpMethod method, String path, Object data) {
        return call(method, path, data == null ? null : m("data", data, "id", "prueba"), "ana", Map.class);
    }

    /** El data de la respuesta, que debe ser 200. */
    private <T> T ok(HttpMethod method, String path, Object data) {
        ResponseEntity<Map> response = send(method, path, data);
        // The failure message carries the path and the whole body, so a wrong status shows the
        // service's error text.
        Assert.assertEquals(path + " -> " + response.getBody(), HttpStatus.OK, response.getStatusCode());
        return (T) response.getBody().get("data");
    }

    // codigo is compared as text, so for 500 the body must hold the string "500", next to the
    // exact mensaje.
    private void error(HttpMethod method, String path, Object data, HttpStatus status, String mensaje) {
        ResponseEntity<Map> response = send(method, path, data);
        Assert.assertEquals(path + " -> " + response.getBody(), status, response.getStatusCode());
        Assert.assertEquals(String.valueOf(status.value()), response.getBody().get("codigo"));
        Assert.assertEquals(mensaje, response.getBody().get("mensaje"));
    }

    private static String id(Object dto) {
        // Throws ClassCastException if the reply is not a Map or its id is not a String.
        return (String) ((Map) dto).get("id");
    }

    private static List<String> ids(Object dtos) {
        // Keeps the order of the list, which is why tests compare it with List.of(...).
        return ((List<Map>) dtos).stream().map(ProcesosTest::id).collect(Collectors.toList());
    }

    private static int total(Map pagina) {
        // Reads totalElements from a page map; it counts every match, not just the items on this
        // page.
        return ((Number) pagina.get("totalElements")).intValue();
    }

    private static String negocio() {
        // A random negocio per call keeps negocio-keyed routes from finding tareas left by other
        // tests.
        return "NEG-" + UUID.randomUUID();
    }

    private Map<String, Object> organizacion() {
        // Every tarea made here carries this test's org, which is what count-tarea and the page
        // filter select on.
        return m("value", org, "label", "Unidad " + org);
    }

    // Same value/label shape as the catalog user seeded in @Before, with label "Nombre <user>".
    private static Map<String, Object> asignado(String username) {
        return m("value", username, "label", "Nombre " + username);
    }

    private Map<String, Object> detalle(Map config) {
        // Without a config, nombreDiligencia is "Oficio" and idDiligenciaConfig is "". The
        // returned map can be changed, which the tests use to add folio or idExpediente.
        return m("nombreDiligencia", config == null ? "Oficio" : config.get("nombre"), "idDiligenciaConfig", config == null ? "" : id(config),
                "createdBy", "ana", "titularExpediente", "ana", "nombreCompletoCreacion", "Nombre ana", "idExpediente", 1,
                "folioSolicitud", "SOL-" + org);
    }

    private Map<String, Object> tarea(String idNegocio, String idTareaPadre, String tipo, Map usuarioAsignado, Map detalle) {
        // Every tarea is created active, by ana and under this test's org; the POST reply, not a
        // later GET, is returned.
        return ok(POST, "/tarea", m("idNegocio", idNegocio, "idTareaPadre", idTareaPadre, "tipoTarea", tipo, "activo", true,
                "createdBy", "ana", "usuarioAsignado", usuarioAsignado, "organizacion", organizacion(), "detalle", detalle));
    }

    private Map<String, Object> config() {
        // The random nombre keeps configs from different tests apart.
        return ok(POST, "/diligencia-config", m("nombre", "Procesos " + UUID.randomUUID(), "activo", true, "secciones", List.of()));
    }

    /** Una diligencia guardada (el negocio de la tarea); regresa su id. */
    private String diligencia(Map config) {
        Diligencia diligencia = new Diligencia();
        diligencia.setActivo(true);
        diligencia.setTipo("SIMPLE");
        if (config != null) {
            diligencia.setIdDiligenciaConfig(id(config));
            diligencia.setNombreDiligencia((String) config.get("nombre"));
        }
        // Returns the id of the saved Diligencia, which the tests use as a tarea's negocio.
        return mongoTemplate.save(diligencia).getId();
    }

    private void estadoDeCatalogo(String nombre, String discriminador) {
        // Catalog estados have no route of their own here; the test writes them straight to the
        // "estado" collection.
        mongoTemplate.insert(new Document(m("nombre", nombre, "discriminador", discriminador, "activo", true)), "estado");
    }

    private List<String> historial(String idTarea) {
        // Reads the stored tarea through the GET route, not the reply of the call that changed it.
        return historialDe(ok(GET, "/tarea/" + idTarea, null));
    }

    /** Cada estado como "NOMBRE[*] [usuario] [observaciones]"; el * marca el activo. */
    private static List<String> historialDe(Map tarea) {
        List<String> estados = new ArrayList<>();
        for (Map e : (List<Map>) tarea.get("estadoTarea")) {
            // String.valueOf prints a missing nombre as "null" instead of throwing.
            StringBuilder s = new StringBuilder(String.valueOf(((Map) e.get("estado")).get("nombre")));
            // Only an explicit true marks an entry, so a missing flag prints with no *. For
            // example {estado:{nombre:"ASIGNADA"}, activo:true, usuarioAsignado:{value:"beto"}}
            // gives "ASIGNADA* beto".
            if (Boolean.TRUE.equals(e.get("activo"))) {
                s.append('*');
            }
            if (e.get("usuarioAsignado") != null) {
                s.append(' ').append(((Map) e.get("usuarioAsignado")).get("value"));
            }
            if (e.get("observaciones") != null) {
                s.append(' ').append(e.get("observaciones"));
            }
            estados.add(s.toString());
        }
        return estados;
    }

    /** Si el servicio de notificaciones recibió para el usuario un mensaje con ese texto. */
    private static boolean recibida(String receptor, String texto) {
        return StandIns.store("seaged-notificaciones-service").all("notificaciones").stream()
                .anyMatch(n -> String.valueOf(n.get("receivers")).contains(receptor) && String.valueOf(n.get("message")).contains(texto));
    }
}
