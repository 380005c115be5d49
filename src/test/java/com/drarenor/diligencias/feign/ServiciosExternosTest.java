/*
 * Creates a DiligenciaConfig through its HTTP route, sets requiereRelacion on it directly in
 * MongoDB, and seeds the seaged-expedientes-service store with one expediente whose parent is a
 * random id. The options route is then queried for that parent and for an id without children, and
 * the store's received requests are checked for the relation path and the calling user.
 */
package com.drarenor.diligencias.feign;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.stubs.StandIns;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * A route that asks the expedientes service through its Feign client: the stand-in answers from
 * what it holds, the answer decides what the route offers, and the call carries the PRINCIPAL user.
 */
public class ServiciosExternosTest extends BaseTestContext {

    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    public void laRespuestaDelServicioDeExpedientesDecideLasOpciones() {
        String tipoExpediente = UUID.randomUUID().toString();
        String rol = "ROL-" + tipoExpediente;
        Map<String, Object> config = Map.of("nombre", "Requiere relacion " + tipoExpediente, "activo", true,
                "tipoExpediente", Map.of("value", tipoExpediente), "tipoDiligencia", Map.of("value", "SIMPLE"),
                "rolesCreacion", List.of(Map.of("value", "1", "label", rol)));
        Map created = call(HttpMethod.POST, "/diligencia-config", Map.of("data", config), "ana", Map.class).getBody();
        String id = (String) ((Map) created.get("data")).get("id");
        // requiereRelacion is set after creation, straight in MongoDB.
        mongoTemplate.updateFirst(Query.query(Criteria.where("id").is(id)), Update.update("requiereRelacion", true), DiligenciaConfig.class);

        // The id stays below 1,000,000; the seeded expediente has id conRelacion + 1 and parent
        // conRelacion, so with conRelacion 500 the store holds id 501 under parent 500 and 502
        // matches nothing.
        long conRelacion = Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000);
        StandIns.store("seaged-expedientes-service").save("expedientes", Map.of("id", conRelacion + 1, "idExpedientePadre", conRelacion));

        // The configuration is offered only when the expediente has a related child.
        Assert.assertTrue(opciones(rol, tipoExpediente, conRelacion).contains(id));
        Assert.assertFalse(opciones(rol, tipoExpediente, conRelacion + 2).contains(id));
        // Each received entry records its path and principal; the principal's text must name user
        // ana.
        Assert.assertTrue(StandIns.store("seaged-expedientes-service").received.stream().anyMatch(r ->
                ("/expediente/es-mediable/tiene-relacion/idExpediente/" + conRelacion).equals(r.get("path"))
                        && String.valueOf(r.get("principal")).contains("username=ana")));
    }

    private String opciones(String rol, String tipoExpediente, long idExpediente) {
        ResponseEntity<Map> response = call(HttpMethod.GET, "/diligencia-config/rol/" + rol + "/tipo-expediente/" + tipoExpediente
                + "/idExpediente/" + idExpediente + "/options", null, "ana", Map.class);
        // The data is turned into a string, so callers only check whether the id appears anywhere
        // in it.
        return String.valueOf(response.getBody().get("data"));
    }
}
