/*
 * Checks folio and consecutive-number generation, both through the running service's HTTP routes
 * and through the FoliadorClientService client. Each test builds its type string from a random
 * UUID, so every counter it touches starts at 1 whatever earlier runs left behind. post wraps each
 * body in the data/id envelope, asserts a 200 and unwraps data, and consecutivo builds on it. The
 * asserted numbers depend on call order, because each request for a type takes the next number in
 * sequence.
 */
package com.drarenor.diligencias.folios;

import com.drarenor.BaseTestContext;
import com.drarenor.seaged.producto.foliador.model.Folio;
import com.drarenor.seaged.producto.foliador.model.FolioCategoria;
import com.drarenor.seaged.producto.foliador.model.FolioEstatus;
import com.drarenor.seaged.producto.foliador.service.FoliadorClientService;
import com.drarenor.stubs.StandIns;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Folios and consecutivos: /folio/crear, /consecutivo/crear, /consecutivo/pendiente, and the
 * foliador client over RabbitMQ.
 */
public class FoliosTest extends BaseTestContext {

    /**
     * Read once from the system clock when the class loads, so every request in a run uses the
     * same year as period and discriminator.
     */
    private static final String ANIO = String.valueOf(LocalDate.now().getYear());

    @Autowired
    private FoliadorClientService foliadorClientService;

    /**
     * Sends as user "ana" with request id "t" and fails the test on any status other than 200
     * before returning the inner data map.
     */
    private Map<String, Object> post(String path, Map<String, Object> data) {
        ResponseEntity<Map> response = call(HttpMethod.POST, path, Map.of("data", data, "id", "t"), "ana", Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        return (Map<String, Object>) response.getBody().get("data");
    }

    private Object consecutivo(String tipo, String idNegocio) {
        // The result is compared with int literals boxed to Integer, so the JSON number has to
        // come back as Integer, which Jackson does for values in int range.
        return post("/consecutivo/crear", Map.of("periodo", ANIO, "tipo", tipo, "idNegocio", idNegocio)).get("consecutivo");
    }

    @Test
    public void folioCrearLlenaLaMascaraConNumerosConsecutivos() {
        String tipo = "FOL-" + UUID.randomUUID();
        Map<String, Object> folio = Map.of("tipo", tipo, "discriminadorConsecutivo", ANIO, "idNegocio", "n1",
                "mascara", "{unidad}-{anio}/{mes}-{cons}{sinDato}", "datos", Map.of("unidad", "FGJ"));
        // Zero-padded to two digits, so March gives "03", matching how {mes} is filled.
        String mes = String.format("%02d", LocalDate.now().getMonthValue());
        // {cons} is padded to six digits, so 1 becomes "000001"; {sinDato} has no entry in datos
        // and adds nothing to the expected folio.
        Assert.assertEquals("FGJ-" + ANIO + "/" + mes + "-000001", post("/folio/crear", folio).get("folio"));
        // Copied because Map.of is immutable; only idNegocio changes, so the same type and
        // discriminator take the next number, 2.
        Map<String, Object> segundo = new HashMap<>(folio);
        segundo.put("idNegocio", "n2");
        Assert.assertEquals("FGJ-" + ANIO + "/" + mes + "-000002", post("/folio/crear", segundo).get("folio"));
    }

    @Test
    public void numeracionPrimeroSiguienteMismoDuenoYPendiente() {
        String tipo = "CONS-" + UUID.randomUUID();
        Assert.assertEquals(1, consecutivo(tipo, "a"));
        Assert.assertEquals(2, consecutivo(tipo, "b"));
        // Asking again for owner "a" returns its existing 1 instead of taking a new number.
        Assert.assertEquals("the same owner keeps its number", 1, consecutivo(tipo, "a"));
        // After 1, 2 and the repeat for "a", the next new owner gets 3, so the repeat did not move
        // the counter.
        Assert.assertEquals("and does not lower the counter", 3, consecutivo(tipo, "c"));

        String otro = "PEND-" + UUID.randomUUID();
        Assert.assertEquals(1, consecutivo(otro, "x"));
        // Marks number 1 of type otro as pending so that the next request reuses it.
        post("/consecutivo/pendiente", Map.of("discriminadorConsecutivo", ANIO, "tipo", otro, "consecutivo", 1));
        Assert.assertEquals("a pending number is handed out again", 1, consecutivo(otro, "y"));
        // Once the pending 1 has gone to "y", the counter resumes at 2.
        Assert.assertEquals(2, consecutivo(otro, "z"));
    }

    @Test
    public void generarFolioPorRabbitMQ() {
        String tipo = "AMQP-" + UUID.randomUUID();
        // The same mask filling as the HTTP route, reached through the client with an empty data
        // map.
        Folio folio = foliadorClientService.generarFolio(tipo, ANIO, UUID.randomUUID().toString(), FolioEstatus.ASIGNADO,
                FolioCategoria.DILIGENCIAS, "FOL-{anio}-{cons}", new HashMap<>());
        Assert.assertEquals("FOL-" + ANIO + "-000001", folio.getFolio());
        String id = UUID.randomUUID().toString();
        // A random id makes the message recognisable among everything StandIns has stored for
        // seaged-foliador-service.
        foliadorClientService.checkFolio(id);
        // Polls for up to 10 seconds because the message can arrive after checkFolio returns; the
        // assert below repeats the check, so a timeout fails the test.
        long hasta = System.currentTimeMillis() + 10000;
        while (StandIns.store("seaged-foliador-service").received.stream().noneMatch(r -> String.valueOf(r.get("body")).contains(id))
                && System.currentTimeMillis() < hasta) {
            // A busy wait; the loop gives up the CPU only through this hint.
            Thread.onSpinWait();
        }
        Assert.assertTrue(StandIns.store("seaged-foliador-service").received.stream().anyMatch(r -> String.valueOf(r.get("body")).contains(id)));
    }
}
