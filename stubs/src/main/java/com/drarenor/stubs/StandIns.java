// Start: mvn -f stubs/pom.xml -q compile exec:java   (settings: -Dmongo.port=27017 -Dstand-in.http.base-port=9101 -Dspring.rabbitmq.host=localhost -Dspring.rabbitmq.port=5672 -Dstand-in.seed=FILE -Dstand-in.estados=FILE -Dstand-in.classpath=DIR)
package com.drarenor.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the stand-ins of everything the diligencias service runs against: MongoDB, the other services of the
 * system that it calls through Feign (one HTTP server each), and the foliador's AMQP responder.
 * From a test: {@link MongoStandIn#start(int)}, {@link #startHttp(int)} (+ {@link #discoveryProperties(Map)}),
 * {@link FoliadorResponder#start(String, int)}, {@link #seed(Path)}, {@link #store(String)}, {@link #stopAll()}.
 */
public final class StandIns {
    private static final Logger log = LoggerFactory.getLogger(StandIns.class);

    /** Feign client name -> routes; the order gives the fixed ports 9101, 9102, ... */
    public static final Map<String, Consumer<HttpStandIn>> SERVICES = new LinkedHashMap<>();
    static {
        SERVICES.put("seaged-auth-service", AuthStandIn::routes);
        SERVICES.put("seaged-interoperabilidad-service", InteroperabilidadStandIn::routes);
        SERVICES.put("seaged-notificaciones-service", NotificacionesStandIn::routes);
        SERVICES.put("seaged-bus", BusStandIn::routes);
        SERVICES.put("seaged-calendario", CalendarioStandIn::routes);
        SERVICES.put("seaged-catalogos-service", CatalogosStandIn::routes);
        SERVICES.put("seaged-content-service", ContentStandIn::routes);
        SERVICES.put("seaged-expedientes-service", ExpedientesStandIn::routes);
        SERVICES.put("seaged-formatos-service", FormatosStandIn::routes);
        SERVICES.put("seaged-plataforma-vehiculos", VehiculosStandIn::routes);
        SERVICES.put("seaged-personas-service", PersonasStandIn::routes);
        SERVICES.put(FoliadorStandIn.NAME, FoliadorStandIn::routes);
    }

    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static final List<AutoCloseable> RUNNING = new CopyOnWriteArrayList<>();

    private StandIns() { }

    /** The in-memory data (and received log) of one service, by its Feign name. */
    public static Store store(String service) {
        return STORES.computeIfAbsent(service, n -> new Store());
    }

    /** Starts every HTTP stand-in: on basePort, basePort+1, ... or each on a free port when basePort is 0. */
    public static Map<String, Integer> startHttp(int basePort) throws IOException {
        Map<String, Integer> ports = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, Consumer<HttpStandIn>> e : SERVICES.entrySet()) {
            HttpStandIn s = new HttpStandIn(e.getKey(), basePort == 0 ? 0 : basePort + i++, store(e.getKey()));
            e.getValue().accept(s);
            RUNNING.add(s);
            ports.put(e.getKey(), s.port());
        }
        return ports;
    }

    /** spring.cloud.discovery.client.simple.instances.NAME[0].uri -> http://localhost:PORT for each service. */
    public static Map<String, String> discoveryProperties(Map<String, Integer> ports) {
        Map<String, String> props = new LinkedHashMap<>();
        ports.forEach((n, p) -> props.put("spring.cloud.discovery.client.simple.instances." + n + "[0].uri", "http://localhost:" + p));
        return props;
    }

    /** Loads a seed file: {"service name": {"collection": [objects]}} into the stores. */
    @SuppressWarnings("unchecked")
    public static void seed(Path file) throws IOException {
        Map<String, Map<String, List<Map<String, Object>>>> seed = HttpStandIn.JSON.readValue(file.toFile(), Map.class);
        seed.forEach((service, cols) -> cols.forEach((col, docs) -> docs.forEach(d -> store(service).save(col, d))));
        log.info("Seed loaded from {}", file);
    }

    /** Stops what was started here and forgets all stored data. */
    public static void stopAll() {
        for (AutoCloseable c : RUNNING) {
            try { c.close(); } catch (Exception e) { log.warn("Stopping {}: {}", c, e.toString()); }
        }
        RUNNING.clear();
        STORES.values().forEach(Store::clear);
    }

    static String setting(String key, String def) {
        String v = System.getProperty(key, System.getenv(key));
        if (v == null) v = System.getenv(key.toUpperCase().replace('.', '_').replace('-', '_'));
        return v == null ? def : v;
    }

    public static void main(String[] args) throws Exception {
        MongoStandIn mongo = MongoStandIn.start(Integer.parseInt(setting("mongo.port", "27017")));
        RUNNING.add(mongo);
        // The estado catalog that the service ships, as a database it has already run against holds it.
        mongo.load(Path.of(setting("stand-in.estados", "../src/main/resources/estado.json")), "diligencias");
        Path seed = Path.of(setting("stand-in.seed", "seed.json"));
        if (Files.exists(seed)) seed(seed);
        discoveryProperties(startHttp(Integer.parseInt(setting("stand-in.http.base-port", "9101"))))
                .forEach((k, v) -> log.info("{}={}", k, v));
        String host = setting("spring.rabbitmq.host", "localhost");
        int port = Integer.parseInt(setting("spring.rabbitmq.port", "5672"));
        try {
            RUNNING.add(FoliadorResponder.start(host, port));
        } catch (Exception e) {
            log.warn("RabbitMQ not reachable at {}:{}, the foliador AMQP responder is not started: {}", host, port, e.toString());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stopAll));
        log.info("Stand-ins running; stop with Ctrl-C");
        new CountDownLatch(1).await();
    }
}
