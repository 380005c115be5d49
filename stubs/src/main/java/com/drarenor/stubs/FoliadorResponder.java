package com.drarenor.stubs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;

/**
 * Stands in for the foliador's AMQP side (the service's FoliadorConfig): declares the direct exchange
 * seaged-foliador.exchange with the queues seaged-foliador.queue, .check.queue and .uncheck.queue (routing key =
 * queue name), answers each folio request on its reply-to with the next consecutivo per tipo and periodo, and logs
 * the one-way check/uncheck ids. A request comes as a Java-serialized Folio (the default SimpleMessageConverter of
 * FoliadorConfig's RabbitTemplate; the Folio class is loaded from the classpath or -Dstand-in.classpath) or as JSON
 * (Jackson2JsonMessageConverter); the reply goes back in the same form.
 */
public class FoliadorResponder implements AutoCloseable {
    public static final String EXCHANGE = "seaged-foliador.exchange";
    public static final String GENERAR = "seaged-foliador.queue";
    public static final String CHECK = "seaged-foliador.check.queue";
    public static final String UNCHECK = "seaged-foliador.uncheck.queue";
    private static final Logger log = LoggerFactory.getLogger(FoliadorResponder.class);
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final CachingConnectionFactory own;
    private final RabbitTemplate template;
    private final SimpleMessageListenerContainer container;
    private final ClassLoader loader;

    private FoliadorResponder(ConnectionFactory cf, CachingConnectionFactory own) {
        this.own = own;
        this.loader = classLoader();
        RabbitAdmin admin = new RabbitAdmin(cf);
        DirectExchange exchange = new DirectExchange(EXCHANGE);
        admin.declareExchange(exchange);
        for (String q : List.of(GENERAR, CHECK, UNCHECK)) {
            admin.declareQueue(new Queue(q));
            Binding b = BindingBuilder.bind(new Queue(q)).to(exchange).with(q);
            admin.declareBinding(b);
        }
        template = new RabbitTemplate(cf);
        container = new SimpleMessageListenerContainer(cf);
        container.setQueueNames(GENERAR, CHECK, UNCHECK);
        container.setMessageListener(this::onMessage);
        container.start();
        log.info("Foliador AMQP responder listening on {} / {}, {}, {}", EXCHANGE, GENERAR, CHECK, UNCHECK);
    }

    /** Uses the given connection (for example the application's). */
    public static FoliadorResponder start(ConnectionFactory cf) {
        return new FoliadorResponder(cf, null);
    }

    /** Connects to RabbitMQ at host:port as guest/guest. */
    public static FoliadorResponder start(String host, int port) {
        CachingConnectionFactory cf = new CachingConnectionFactory(host, port);
        cf.setUsername("guest");
        cf.setPassword("guest");
        try {
            cf.createConnection().close();
            return new FoliadorResponder(cf, cf);
        } catch (RuntimeException e) {
            cf.destroy();
            throw e;
        }
    }

    private void onMessage(Message m) {
        MessageProperties p = m.getMessageProperties();
        String queue = p.getConsumerQueue();
        try {
            boolean serialized = MessageProperties.CONTENT_TYPE_SERIALIZED_OBJECT.equals(p.getContentType());
            Object payload = serialized ? deserialize(m.getBody()) : new String(m.getBody(), StandardCharsets.UTF_8);
            record(queue, payload);
            if (!GENERAR.equals(queue)) {
                String id = String.valueOf(payload).replace("\"", "");
                log.info("[foliador] {}: {}", queue, id);
                FoliadorStandIn.marcar(id, CHECK.equals(queue));
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> asked = serialized ? MAPPER.convertValue(payload, Map.class) : MAPPER.readValue((String) payload, Map.class);
            Map<String, Object> folio = FoliadorStandIn.numerar(asked);
            log.info("[foliador] {} -> consecutivo {} for tipo {} periodo {}", queue, folio.get("consecutivo"), folio.get("tipo"), folio.get("periodo"));
            MessageProperties rp = new MessageProperties();
            rp.setCorrelationId(p.getCorrelationId());
            byte[] body;
            if (serialized) {
                body = serialize(MAPPER.convertValue(folio, payload.getClass()));
                rp.setContentType(MessageProperties.CONTENT_TYPE_SERIALIZED_OBJECT);
            } else {
                body = MAPPER.writeValueAsBytes(folio);
                rp.setContentType(MessageProperties.CONTENT_TYPE_JSON);
                rp.setContentEncoding("UTF-8");
                p.getHeaders().forEach((k, v) -> { if (k.startsWith("__")) rp.setHeader(k, v); });
            }
            template.send("", p.getReplyTo(), new Message(body, rp));
        } catch (Exception e) {
            log.error("[foliador] message on {} not handled", queue, e);
        }
    }

    private void record(String queue, Object payload) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("at", new Date().toInstant().toString()); r.put("method", "AMQP"); r.put("path", EXCHANGE + "/" + queue);
        r.put("body", payload instanceof String ? payload : MAPPER.convertValue(payload, Map.class));
        StandIns.store(FoliadorStandIn.NAME).received.add(r);
    }

    private Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                return Class.forName(desc.getName(), false, loader);
            }
        }) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            log.error("[foliador] Folio class not found: run with -Dstand-in.classpath=<the service's target/classes>");
            throw e;
        }
    }

    private static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(o); }
        return bytes.toByteArray();
    }

    /** The context class loader, plus the directories/jars of stand-in.classpath (a Spring Boot jar's BOOT-INF/classes too). */
    private static ClassLoader classLoader() {
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        String cp = StandIns.setting("stand-in.classpath", "");
        List<URL> urls = new ArrayList<>();
        try {
            for (String entry : cp.split(File.pathSeparator)) {
                File f = new File(entry);
                if (entry.isEmpty() || !f.exists()) continue;
                urls.add(f.toURI().toURL());
                if (f.getName().endsWith(".jar")) urls.add(new URL("jar:" + f.toURI() + "!/BOOT-INF/classes/"));
            }
        } catch (IOException e) {
            log.warn("stand-in.classpath {}: {}", cp, e.toString());
        }
        return urls.isEmpty() ? parent : new URLClassLoader(urls.toArray(new URL[0]), parent);
    }

    @Override
    public void close() {
        container.stop();
        if (own != null) own.destroy();
    }
}
