/*
 * Starts the service through BaseTestContext and drives three routes with call, which takes a
 * method, path, body, PRINCIPAL user and answer type. The root answers its version and the
 * api-docs group answers OK. A POST to diligencia-config returns createdBy set from the header
 * user. An unknown configuration id answers 404 with codigo and mensaje in the body.
 */
package com.drarenor.diligencias;

import com.drarenor.BaseTestContext;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The service starts, answers its version, knows the user of the PRINCIPAL header and answers a
 * GlobalException with its status and message.
 */
public class ServicioArranqueTest extends BaseTestContext {

    @Test
    public void raizRespondeLaVersion() {
        ResponseEntity<Map> response = call(HttpMethod.GET, "/", null, null, Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        Assert.assertEquals("1.0.0", response.getBody().get("data"));
        // The api-docs group named created must also answer OK.
        Assert.assertEquals(HttpStatus.OK, call(HttpMethod.GET, "/v2/api-docs?group=created", null, null, String.class).getStatusCode());
    }

    @Test
    public void elUsuarioDelEncabezadoPrincipalLlegaAlServicio() {
        Map<String, Object> request = Map.of("data", Map.of("nombre", "Configuración de prueba"), "id", "r1");
        // The body wraps the payload as data next to a request id, and ana is the user the service
        // must record as createdBy.
        ResponseEntity<Map> response = call(HttpMethod.POST, "/diligencia-config", request, "ana", Map.class);
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        Assert.assertEquals("ana", ((Map) response.getBody().get("data")).get("createdBy"));
    }

    @Test
    public void unErrorDelServicioRespondeSuCodigoYMensaje() {
        // No body is sent; the unknown id makes the service raise its error, and the answer
        // carries status 404 and codigo as the text "404".
        ResponseEntity<Map> response = call(HttpMethod.GET, "/diligencia-config/no-existe", null, "ana", Map.class);
        Assert.assertEquals(HttpStatus.NOT_FOUND, response.getStatusCode());
        Assert.assertEquals("404", response.getBody().get("codigo"));
        Assert.assertNotNull(response.getBody().get("mensaje"));
    }
}
