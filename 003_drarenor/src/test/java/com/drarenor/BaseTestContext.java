package com.drarenor;

import com.drarenor.diligencias.DiligenciasMainClass;
import com.drarenor.stubs.FoliadorResponder;
import com.drarenor.stubs.MongoStandIn;
import com.drarenor.stubs.StandIns;

import java.io.UncheckedIOException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The service's own context, started as DiligenciasMainClass starts it, against the in-process
 * MongoDB stand-in, the stand-ins of the other services and the foliador responder (RabbitMQ on localhost).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = DiligenciasMainClass.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class BaseTestContext {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    private static final MongoStandIn MONGO = MongoStandIn.start(0);
    private static final Map<String, Integer> PORTS;

    static {
        try {
            PORTS = StandIns.startHttp(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FoliadorResponder.start("localhost", 5672);
    }

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> MONGO.uri("diligencias"));
        StandIns.discoveryProperties(PORTS).forEach((key, value) -> registry.add(key, () -> value));
    }

    @Autowired
    protected TestRestTemplate restTemplate;

    /** The PRINCIPAL header of a signed-in user, as the callers of the service send it. */
    protected HttpHeaders principal(String username) {
        HttpHeaders headers = new HttpHeaders();
        String json = "{\"username\":\"" + username + "\",\"nombreCompleto\":\"Usuario " + username
                + "\",\"roles\":[\"ADMIN\"],\"organizacionFisica\":{\"id\":1,\"nombre\":\"Unidad 1\"}}";
        headers.set("PRINCIPAL", URLEncoder.encode(json, StandardCharsets.UTF_8));
        return headers;
    }

    /** Sends body (may be null) to path as the given user (null: no user). */
    protected <T> ResponseEntity<T> call(HttpMethod method, String path, Object body, String username, Class<T> type) {
        HttpHeaders headers = username == null ? new HttpHeaders() : principal(username);
        return restTemplate.exchange(path, method, new HttpEntity<>(body, headers), type);
    }
}
