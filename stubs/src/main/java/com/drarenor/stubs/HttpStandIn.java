package com.drarenor.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Core of the HTTP stand-ins: one JSON server on the JDK HttpServer with a tiny router, the service's {@link Store}
 * and, on every server, GET /_stand-in/received (what it received), GET /_stand-in/store/{collection} and
 * POST /_stand-in/seed/{collection} (keep an object or a list of objects).
 */
public class HttpStandIn implements AutoCloseable {
    public static final ObjectMapper JSON = new ObjectMapper();
    private static final Logger log = LoggerFactory.getLogger(HttpStandIn.class);

    /** Mensajes of the service's SuccessResponseEnum. */
    public static final String CREATE = "Registro creado correctamente", UPDATE = "Registro actualizado correctamente",
            SHOW = "Registro consultado correctamente", LIST = "Lista consultada correctamente", OPTION = "Opciones consultadas correctamente";

    public interface Handler { Object handle(Call call) throws Exception; }

    private static class Route {
        final String method; final Pattern pattern; final List<String> vars = new ArrayList<>(); final Handler handler;
        Route(String method, String path, Handler handler) {
            this.method = method; this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder re = new StringBuilder(); int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                vars.add(m.group(1)); last = m.end();
            }
            pattern = Pattern.compile(re.append(Pattern.quote(path.substring(last))).toString());
        }
    }

    /** One request: path variables, query parameters, parsed JSON body; status and content type of the answer. */
    public static class Call {
        public String method, path, principal;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public Object body;
        public int status = 200;
        public String contentType = "application/json";
        public final Map<String, String> headers = new LinkedHashMap<>();

        public String var(String name) { return vars.get(name); }
        public String q(String name) { List<String> v = query.get(name); return v == null ? null : v.get(0); }
        public List<String> qs(String name) { return query.getOrDefault(name, Collections.emptyList()); }
        @SuppressWarnings("unchecked")
        public Map<String, Object> bodyMap() { return body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>(); }
        /** The "data" of a Request/Response envelope body. */
        @SuppressWarnings("unchecked")
        public <T> T data() { return (T) bodyMap().get("data"); }
        /** username of the calling user (the PRINCIPAL header's JSON). */
        public String username() {
            try { return principal == null ? null : Store.str(JSON.readValue(principal, Map.class).get("username")); } catch (IOException e) { return null; }
        }
        /** Response envelope {codigo, mensaje, data, id}; id echoes the request's id. */
        public Map<String, Object> ok(String mensaje, Object data) { return envelope("200", mensaje, data, bodyMap().get("id")); }
        public Map<String, Object> notFound(String mensaje) { status = 404; return envelope("404", mensaje, null, null); }
        /** SHOW of the object, or 404 with the message when it is null. */
        public Map<String, Object> show(Object found, String what) { return found == null ? notFound("No encontrado: " + what) : ok(SHOW, found); }
    }

    public static Map<String, Object> envelope(String codigo, String mensaje, Object data, Object id) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("codigo", codigo); r.put("mensaje", mensaje); r.put("data", data); r.put("id", id == null ? null : String.valueOf(id));
        return r;
    }

    /** Option {value, label}. */
    public static Map<String, Object> option(Object value, Object label) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("value", value); o.put("label", label);
        return o;
    }

    public final String name;
    public final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    public HttpStandIn(String name, int port, Store store) throws IOException {
        this.name = name; this.store = store;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        get("/_stand-in/received", c -> store.received);
        get("/_stand-in/store/{collection}", c -> store.all(c.var("collection")));
        post("/_stand-in/seed/{collection}", c -> {
            List<Object> docs = c.body instanceof List ? (List<Object>) c.body : List.of(c.body);
            List<Object> kept = new ArrayList<>();
            for (Object d : docs) kept.add(store.save(c.var("collection"), (Map<String, Object>) d));
            return kept;
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public HttpStandIn get(String path, Handler h) { routes.add(new Route("GET", path, h)); return this; }
    public HttpStandIn post(String path, Handler h) { routes.add(new Route("POST", path, h)); return this; }
    public HttpStandIn put(String path, Handler h) { routes.add(new Route("PUT", path, h)); return this; }

    /** POST keeps the Request's data as a new object, PUT updates it by id; both answer the stored object. */
    public HttpStandIn crud(String path, String collection) {
        post(path, c -> c.ok(CREATE, store.save(collection, c.data())));
        return put(path, c -> c.ok(UPDATE, store.merge(collection, c.data())));
    }

    /** GET of the objects of a collection whose field equals the path variable. */
    public HttpStandIn listBy(String path, String collection, String field) {
        String var = path.substring(path.indexOf('{') + 1, path.indexOf('}'));
        return get(path, c -> c.ok(LIST, store.where(collection, field, c.var(var))));
    }

    private void serve(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getRawPath();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (raw.length > 0) c.body = JSON.readValue(raw, Object.class);
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String p : rq.split("&")) {
                int i = p.indexOf('=');
                c.query.computeIfAbsent(dec(i < 0 ? p : p.substring(0, i)), k -> new ArrayList<>()).add(i < 0 ? "" : dec(p.substring(i + 1)));
            }
            String principal = ex.getRequestHeaders().getFirst("PRINCIPAL");
            c.principal = principal == null ? null : dec(principal);
            Route route = match(c);
            if (!c.path.startsWith("/_stand-in/")) record(c);
            Object out = route == null ? envelope("404", "No route " + c.method + " " + c.path + " on " + name, null, null) : route.handler.handle(c);
            if (route == null) c.status = 404;
            byte[] bytes = out instanceof byte[] ? (byte[]) out : JSON.writeValueAsBytes(out);
            ex.getResponseHeaders().set("Content-Type", c.contentType);
            c.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            // The JDK HttpServer takes -1 as "no response body", while 0 would start a chunked
            // body, so an empty byte array is sent as -1.
            ex.sendResponseHeaders(c.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Exception e) {
            log.error("[{}] {} {} failed", name, c.method, c.path, e);
            byte[] bytes = JSON.writeValueAsBytes(envelope("500", String.valueOf(e), null, null));
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } finally {
            ex.close();
        }
    }

    private Route match(Call c) {
        for (int pass = 0; pass < 2; pass++) for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            // A Feign GET with a body goes out as POST (HttpURLConnection), so a GET route also takes POST (after the POST routes).
            boolean method = pass == 0 ? r.method.equals(c.method) : (r.method.equals("GET") && c.method.equals("POST") && c.body != null);
            if (method && m.matches()) {
                // URLDecoder does form decoding and turns a literal '+' into a space, so '+' is
                // escaped to %2B first and stays '+' in the path variable.
                for (int i = 0; i < r.vars.size(); i++) c.vars.put(r.vars.get(i), dec(m.group(i + 1).replace("+", "%2B")));
                return r;
            }
        }
        return null;
    }

    private void record(Call c) {
        Object principal = c.principal;
        try { if (principal != null) principal = JSON.readValue(c.principal, Object.class); } catch (IOException notJson) { /* kept as text */ }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("at", new Date().toInstant().toString()); r.put("method", c.method); r.put("path", c.path);
        r.put("query", c.query); r.put("principal", principal); r.put("body", c.body);
        store.received.add(r);
        String body = String.valueOf(c.body);
        log.info("[{}] {} {}{} PRINCIPAL={} body={}", name, c.method, c.path, c.query.isEmpty() ? "" : c.query, c.principal,
                body.length() > 600 ? body.substring(0, 600) + "..." : body);
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    @Override
    public void close() { server.stop(0); ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow(); }
}
