package com.drarenor.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * In-memory data of one stand-in service: named collections of JSON objects (maps) keyed by "id",
 * and the log of every request the service received. Shared by all stand-ins instead of one store per entity.
 */
public class Store {
    private final Map<String, Map<String, Map<String, Object>>> collections = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();
    /** What the service received, in order: method, path, decoded PRINCIPAL, body. */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();

    private Map<String, Map<String, Object>> col(String name) {
        return collections.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    /** Keeps the object; gives it a numeric id when it has none. Returns the stored object. */
    public synchronized Map<String, Object> save(String collection, Map<String, Object> doc) {
        Map<String, Object> copy = new LinkedHashMap<>(doc);
        Object id = copy.get("id");
        if (id == null || "".equals(id)) {
            copy.put("id", id = seq.incrementAndGet());
        } else if (String.valueOf(id).matches("\\d{1,18}")) {
            seq.accumulateAndGet(Long.parseLong(String.valueOf(id)), Math::max);
        }
        col(collection).put(String.valueOf(id), copy);
        return copy;
    }

    /** Update: the non-null fields of doc overwrite the stored object of the same id (a new one is kept when there is none). */
    public synchronized Map<String, Object> merge(String collection, Map<String, Object> doc) {
        Map<String, Object> old = doc.get("id") == null ? null : byId(collection, doc.get("id"));
        if (old == null) return save(collection, doc);
        doc.forEach((k, v) -> { if (v != null) old.put(k, v); });
        return old;
    }

    public synchronized Map<String, Object> byId(String collection, Object id) {
        return col(collection).get(String.valueOf(id));
    }

    public synchronized List<Map<String, Object>> all(String collection) {
        return new ArrayList<>(col(collection).values());
    }

    /** Objects whose field equals value (compared as text, so 7 and "7" match). */
    public List<Map<String, Object>> where(String collection, String field, Object value) {
        return all(collection).stream().filter(d -> Objects.equals(str(d.get(field)), str(value))).collect(Collectors.toList());
    }

    public Map<String, Object> one(String collection, String field, Object value) {
        List<Map<String, Object>> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public synchronized void clear() {
        collections.clear();
        received.clear();
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
