/*
 * Tests the bitácora de movimientos end to end. The HTTP routes are checked against what lands in
 * Mongo, on RabbitMQ and in the StandIns stores of the content and notificaciones services. Two
 * tests follow a zip request that completes asynchronously: one waits for the creator's
 * notification and the "Generado" state, the other keeps the zip pending until the message reaches
 * the dead-letter queue. Both rely on esperar, which polls until a value appears. The stores are
 * shared across tests, so each test tags its records with a fresh UUID and filters on it.
 */
package com.drarenor.diligencias.bitacora;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.stubs.StandIns;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Bitácora de movimientos: el zip de la carpeta pedido a content, seguido por RabbitMQ hasta "Generado" (con sus
 * reintentos y el dead-letter), las rutas de la bitácora y la página de eventos.
 */
public class BitacoraMovimientoTest extends BaseTestContext {

    /**
     * Single quotes let the fixtures be written inline in Java strings without escaping. Unknown
     * properties are ignored, so entity fixtures and dead-letter bodies with extra fields still
     * parse.
     */
    private static final JsonMapper JSON = JsonMapper.builder().enable(JsonReadFeature.ALLOW_SINGLE_QUOTES)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).build();

    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private RabbitTemplate rabbitTemplate;
    /**
     * Queue that rabbitTemplate.receive polls for messages whose processing gave up.
     */
    @Value("${spring.rabbitmq.deadletter}")
    private String deadLetter;
    /**
     * Configured retry count; the dead-letter test expects the content service to have been asked
     * exactly this many times.
     */
    @Value("${reintentos.maximos.rabbit}")
    private int intentos;

    @Test
    public void elZipViajaPorRabbitSeReintentaMientrasNoEstaListoYAvisaAlCreador() throws Exception {
        // The UUID makes the NUC and the creator unique, so the notification filter and the zip
        // lookup only see this test's records.
        String u = UUID.randomUUID().toString(), nuc = "NUC/ZIP/" + u, creador = "creador-" + u;
        // Stores the diligencia holding expediente id 77 under this NUC; the notification URL
        // asserted below ends in that 77.
        guardar(Diligencia.class, "{'activo':true,'expediente':{'id':77,'folioNuc':'" + nuc + "'}}");

        // solicitarZip already asserts 200 and answers the response's data, the stored bitácora
        // entry.
        Map<String, Object> bitacora = solicitarZip(nuc, creador, "carpeta-" + u);
        String uuid = (String) bitacora.get("uuIdZip");
        Assert.assertEquals("En proceso", bitacora.get("estado"));
        // \Q…\E quotes the NUC literally. The name must be the NUC, four digits, a dash, anything,
        // then ".zip".
        Assert.assertTrue(((String) bitacora.get("nombreCarpeta")).matches("\\Q" + nuc + "\\E\\d{4}-.*\\.zip"));
        // The zip record in the content store, keyed by uuIdZip, lists the carpeta sent as
        // ubicacion.uuid in solicitarZip.
        Assert.assertEquals(List.of("carpeta-" + u), zip(uuid).get("carpetas"));

        // String.valueOf of a one-element list gives "[creador]", so this matches only a
        // notification whose single receiver is the creator.
        Map<String, Object> aviso = esperar(() -> StandIns.store("seaged-notificaciones-service").all("notificaciones").stream()
                .filter(n -> String.valueOf(n.get("receivers")).equals("[" + creador + "]")).findFirst().orElse(null));
        Assert.assertEquals("Su archivo .ZIP " + bitacora.get("nombreCarpeta") + " está listo para descargarse", aviso.get("message"));
        Assert.assertEquals("/mis-expedientes/77", aviso.get("url"));
        Assert.assertEquals("GENERACION_CARPETA_ZIP", aviso.get("eventType"));
        // Once the notification exists, the entry read back through the show route must already be
        // "Generado".
        Assert.assertEquals("Generado", data(call(HttpMethod.GET, "/bitacora-movimiento/show/" + bitacora.get("id"), null, "ana", Map.class)).get("estado"));
        // the first status call answers IN_PROGRESS: the listener throws and the retry finds it DONE
        Assert.assertEquals(2, zip(uuid).get("consultas"));
    }

    @Test
    public void unZipQueNuncaTerminaAcabaEnElDeadLetterTrasLosIntentosConfigurados() throws Exception {
        String u = UUID.randomUUID().toString(), creador = "creador-" + u;
        // System properties are JVM-wide, so the previous value is kept and put back in the
        // finally block for later tests.
        String antes = System.getProperty("stand-in.zip.pending-polls");
        // A huge number of pending polls keeps the zip from ever finishing, so every retry fails.
        System.setProperty("stand-in.zip.pending-polls", "1000000");
        try {
            Map<String, Object> bitacora = solicitarZip("NUC/DLQ/" + u, creador, "carpeta-" + u);
            String id = (String) bitacora.get("id");
            Map<?, ?> muerto = esperar(() -> {
                // Each poll takes at most one message off the queue, waiting up to 500 ms. A
                // message for another id is consumed and not returned, so only this test's entry
                // ends the wait.
                Message m = rabbitTemplate.receive(deadLetter, 500);
                // leer answers null for a body that is not JSON, which counts as no message yet.
                Map<?, ?> body = m == null ? null : leer(m.getBody());
                return body != null && id.equals(body.get("id")) ? body : null;
            });
            Assert.assertEquals(bitacora.get("uuIdZip"), muerto.get("uuIdZip"));
            // One status query per delivery attempt: after the configured number of attempts the
            // message goes to the dead letter.
            Assert.assertEquals(intentos, zip((String) bitacora.get("uuIdZip")).get("consultas"));
            // The entry is never generated, so it stays in its initial state.
            Assert.assertEquals("En proceso", mongoTemplate.findById(id, BitacoraMovimiento.class).getEstado());
            // contains rather than equals: no receivers list of any shape may name the creator.
            Assert.assertTrue(StandIns.store("seaged-notificaciones-service").all("notificaciones").stream()
                    .noneMatch(n -> String.valueOf(n.get("receivers")).contains(creador)));
        } finally {
            if (antes == null) System.clearProperty("stand-in.zip.pending-polls");
            else System.setProperty("stand-in.zip.pending-polls", antes);
        }
    }

    @Test
    public void rutasDeLaBitacora() throws Exception {
        // An empty expedienteElectronico list leaves nothing to zip: the save answers 500 with
        // this message in "mensaje".
        ResponseEntity<Map> sinDocumentos = call(HttpMethod.POST, "/bitacora-movimiento-save",
                Map.of("data", Map.of("idNegocio", "NUC/1", "expedienteElectronico", List.of())), "ana", Map.class);
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, sinDocumentos.getStatusCode());
        Assert.assertEquals("Ocurrio un error no se cuenta con documentos para agregar al archivo zip", sinDocumentos.getBody().get("mensaje"));

        String u = UUID.randomUUID().toString(), nuc = "NUC/B/" + u;
        // Two entries share one NUC: the first is "Generado", the second, saved later, "En
        // proceso".
        BitacoraMovimiento primera = guardar(BitacoraMovimiento.class, "{'idNegocio':'" + nuc + "','uuIdZip':'z1-" + u + "','estado':'Generado','nombreCarpeta':'uno.zip'}");
        BitacoraMovimiento ultima = guardar(BitacoraMovimiento.class, "{'idNegocio':'" + nuc + "','uuIdZip':'z2-" + u + "','estado':'En proceso','nombreCarpeta':'dos.zip'}");

        Assert.assertEquals("uno.zip", data(call(HttpMethod.GET, "/bitacora-movimiento/show/" + primera.getId(), null, "ana", Map.class)).get("nombreCarpeta"));
        // The NUC goes into the path with '/' replaced by '_', since a slash would split the path;
        // the route answers the second entry.
        Map<String, Object> porEstado = data(call(HttpMethod.GET, "/bitacora-movimiento/show/estado/" + nuc.replace('/', '_'), null, "ana", Map.class));
        Assert.assertEquals(List.of(ultima.getId(), "En proceso", "dos.zip"), List.of(porEstado.get("id"), porEstado.get("estado"), porEstado.get("nombreCarpeta")));
        // The page filtered by idNegocio counts both entries of this NUC.
        Map<String, Object> pagina = data(call(HttpMethod.GET, "/bitacora-movimiento/page?size=5&idNegocio=" + nuc, null, "ana", Map.class));
        Assert.assertEquals(2, pagina.get("totalElements"));

        // the update marks as downloaded only the entry whose id and zip match
        Map<String, Object> otroZip = data(call(HttpMethod.PUT, "/bitacora-movimiento-update",
                Map.of("data", Map.of("id", primera.getId(), "uuIdZip", "otro")), "ana", Map.class));
        // A zip id that does not match answers no estado, and Mongo still holds "Generado".
        Assert.assertNull(otroZip.get("estado"));
        Assert.assertEquals("Generado", mongoTemplate.findById(primera.getId(), BitacoraMovimiento.class).getEstado());
        Map<String, Object> descargado = data(call(HttpMethod.PUT, "/bitacora-movimiento-update",
                Map.of("data", Map.of("id", primera.getId(), "uuIdZip", "z1-" + u)), "ana", Map.class));
        // With id and zip matching, the answer carries the new state and keeps the carpeta name.
        Assert.assertEquals(List.of("Descargado", "uno.zip"), List.of(descargado.get("estado"), descargado.get("nombreCarpeta")));
        Assert.assertEquals("Descargado", mongoTemplate.findById(primera.getId(), BitacoraMovimiento.class).getEstado());
    }

    @Test
    public void paginaDeEventosDeUnaDiligencia() throws Exception {
        // A unique parent keeps other tests' eventos out of the page.
        String padre = "padre-" + UUID.randomUUID();
        // Two EVENTO and one SOLICITUD child share the parent. Only "Audiencia" has "Sala" in its
        // lugarEvento among the EVENTO entries, and it is the only EVENTO whose nombre lacks
        // "Sala", so the search below must reach adicionalFormData.
        guardar(Diligencia.class, "{'tipo':'EVENTO','idDiligenciaPadre':'" + padre + "','nombreDiligencia':'Audiencia','adicionalFormData':{'lugarEvento':'Sala 3'}}");
        guardar(Diligencia.class, "{'tipo':'EVENTO','idDiligenciaPadre':'" + padre + "','nombreDiligencia':'Cita','adicionalFormData':{'lugarEvento':'Juzgado 1'}}");
        guardar(Diligencia.class, "{'tipo':'SOLICITUD','idDiligenciaPadre':'" + padre + "','nombreDiligencia':'Otra','adicionalFormData':{'lugarEvento':'Sala 3'}}");

        Map<String, Object> todos = data(call(HttpMethod.GET, "/evento/page?idDiligenciaPadre=" + padre, null, "ana", Map.class));
        // The SOLICITUD child is left out: only the two EVENTO entries count.
        Assert.assertEquals(2, todos.get("totalElements"));
        List<Map<String, Object>> enSala = (List) data(call(HttpMethod.GET, "/evento/page?idDiligenciaPadre=" + padre + "&textToSearch=Sala",
                null, "ana", Map.class)).get("content");
        Assert.assertEquals(List.of("Audiencia"), enSala.stream().map(d -> d.get("nombreDiligencia")).collect(Collectors.toList()));
        // the text is searched as written: a parenthesis is no pattern
        Assert.assertEquals(0, data(call(HttpMethod.GET, "/evento/page?idDiligenciaPadre=" + padre + "&textToSearch=Sala 3)",
                null, "ana", Map.class)).get("totalElements"));
    }

    /**
     * One expediente whose ubicacion.uuid is the carpeta. The creator is sent as createdBy and
     * usuario, and is also the calling user.
     */
    private Map<String, Object> solicitarZip(String nuc, String creador, String carpeta) {
        Map<String, Object> expediente = Map.of("id", "ee-" + carpeta, "ubicacion", Map.of("uuid", carpeta));
        ResponseEntity<Map> response = call(HttpMethod.POST, "/bitacora-movimiento-save", Map.of("id", "zip", "data",
                Map.of("idNegocio", nuc, "createdBy", creador, "usuario", creador, "expedienteElectronico", List.of(expediente))), creador, Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        return data(response);
    }

    /**
     * Zip record that the content service store keeps under "zips", by zip uuid.
     */
    private static Map<String, Object> zip(String uuid) {
        return StandIns.store("seaged-content-service").byId("zips", uuid);
    }

    /**
     * Parses the single-quoted fixture into the entity and answers what MongoTemplate saved, id
     * included.
     */
    private <T> T guardar(Class<T> type, String json) throws Exception {
        return mongoTemplate.save(JSON.readValue(json, type));
    }

    /**
     * Answers null instead of throwing, so esperar just polls again on an unreadable body.
     */
    private static Map<?, ?> leer(byte[] body) {
        try {
            return JSON.readValue(body, Map.class);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * The body string is the failure message, so a non-200 answer shows the server's error.
     */
    private static Map<String, Object> data(ResponseEntity<Map> response) {
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        return (Map<String, Object>) response.getBody().get("data");
    }

    /** Waits up to 20 s for a non-null value. */
    private static <T> T esperar(Supplier<T> valor) throws InterruptedException {
        // The deadline is fixed once; after each null value the loop sleeps 200 ms before asking
        // again.
        for (long fin = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < fin; Thread.sleep(200)) {
            T v = valor.get();
            if (v != null) return v;
        }
        // An AssertionError fails the test like any JUnit assertion.
        throw new AssertionError("no llegó a tiempo");
    }
}
