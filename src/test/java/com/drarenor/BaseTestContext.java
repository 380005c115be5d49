package com.drarenor;

import com.drarenor.bases.TestData;
import com.drarenor.diligencias.DiligenciasMainClass;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.stubs.FoliadorResponder;
import com.drarenor.stubs.MongoStandIn;
import com.drarenor.stubs.StandIns;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.jupiter.api.BeforeEach;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit4.rules.SpringClassRule;
import org.springframework.test.context.junit4.rules.SpringMethodRule;

/**
 * The service's own context, started as DiligenciasMainClass starts it, against the in-process
 * MongoDB stand-in, the stand-ins of the other services and the foliador responder (RabbitMQ on localhost).
 */
@SpringBootTest(classes = DiligenciasMainClass.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class BaseTestContext {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /*
     * JUnit 4 tests get the Spring context through these rules (JUnit 5 ones through @SpringBootTest's
     * SpringExtension). Rules rather than @RunWith(SpringRunner.class): an inherited @RunWith makes the
     * vintage engine also take the JUnit 5 test classes and fail them with "No runnable methods".
     */
    @ClassRule
    public static final SpringClassRule SPRING_CLASS_RULE = new SpringClassRule();

    @Rule
    public final SpringMethodRule springMethodRule = new SpringMethodRule();

    private static final MongoStandIn MONGO = MongoStandIn.start(0);
    private static final Map<String, Integer> PORTS;

    static {
        try {
            PORTS = StandIns.startHttp(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // 5672 is the standard AMQP port.
        FoliadorResponder.start("localhost", 5672);
    }

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> MONGO.uri("diligencias"));
        StandIns.discoveryProperties(PORTS).forEach((key, value) -> registry.add(key, () -> value));
    }

    @Autowired
    protected TestRestTemplate restTemplate;

    @Autowired
    private MongoTemplate mongoTemplate;

    /** The estado catalog that the service ships (estado.json) is loaded once, before any test creates an estado by name. */
    private static boolean catalogo;

    /**
     * Before each test: the user "usuario.prueba" signed in on the test's thread (as PrincipalHeaderFilter
     * does for a request), for the services the tests call directly, and the data the test needs, from the
     * test resource beside the test class ({package path}/{TestClass}.json) when it exists (see TestData.load),
     * after the estado catalog of estado.json.
     */
    @Before
    @BeforeEach
    public void givenUsuarioYDatos() {
        // The user is rebuilt from the same header JSON, so a subclass that overrides principal
        // also changes the signed-in user.
        UserSeagedSecurity user = new Gson().fromJson(
                URLDecoder.decode(principal("usuario.prueba").getFirst("PRINCIPAL"), StandardCharsets.UTF_8), UserSeagedSecurity.class);
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
        // Static flag, so the catalog is loaded once for all test classes in the JVM.
        if (!catalogo) {
            TestData.load(mongoTemplate, "/estado.json");
            catalogo = true;
        }
        // For com.drarenor.diligencias.ServicioArranqueTest this reads
        // /com/drarenor/diligencias/ServicioArranqueTest.json; getClass() is the running subclass.
        TestData.load(mongoTemplate, "/" + getClass().getName().replace('.', '/') + ".json");
    }

    /** The PRINCIPAL header of a signed-in user, as the callers of the service send it. */
    protected HttpHeaders principal(String username) {
        HttpHeaders headers = new HttpHeaders();
        // Only username varies; role ADMIN and organización 1 are the same for every user.
        String json = "{\"username\":\"" + username + "\",\"nombreCompleto\":\"Usuario " + username
                + "\",\"roles\":[\"ADMIN\"],\"organizacionFisica\":{\"id\":1,\"nombre\":\"Unidad 1\"}}";
        // URL-encoded in UTF-8, as givenUsuarioYDatos decodes it, which keeps the JSON and
        // accented names within a header value.
        headers.set("PRINCIPAL", URLEncoder.encode(json, StandardCharsets.UTF_8));
        return headers;
    }

    /** Sends body (may be null) to path as the given user (null: no user). */
    protected <T> ResponseEntity<T> call(HttpMethod method, String path, Object body, String username, Class<T> type) {
        // A null username sends no PRINCIPAL header, for routes called without a user.
        HttpHeaders headers = username == null ? new HttpHeaders() : principal(username);
        // Error statuses come back as a ResponseEntity rather than an exception, so tests can
        // assert on them.
        return restTemplate.exchange(path, method, new HttpEntity<>(body, headers), type);
    }
}
