package com.drarenor.stubs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Objects;

/**
 * Stands in for seaged-foliador-service (FoliadorFeign: POST /foliador) and holds the numbering that the AMQP
 * {@link FoliadorResponder} uses too: the next consecutivo per tipo and periodo, and an id per folio.
 */
public final class FoliadorStandIn {
    public static final String NAME = "seaged-foliador-service";

    private FoliadorStandIn() { }

    static void routes(HttpStandIn s) {
        s.post("/foliador", c -> numerar(c.bodyMap()));
    }

    /** Gives the folio (Folio fields as a map) its consecutivo and id, keeps it in the "folios" collection. */
    public static synchronized Map<String, Object> numerar(Map<String, Object> folio) {
        Map<String, Object> f = new LinkedHashMap<>(folio);
        long last = StandIns.store(NAME).all("folios").stream()
                .filter(o -> Objects.equals(o.get("tipo"), f.get("tipo")) && Objects.equals(o.get("periodo"), f.get("periodo")))
                .mapToLong(o -> ((Number) o.get("consecutivo")).longValue()).max().orElse(0);
        f.put("consecutivo", last + 1);
        f.put("id", UUID.randomUUID().toString());
        return StandIns.store(NAME).save("folios", f);
    }

    /** check/uncheck of a folio id (one-way AMQP): marked on the kept folio. */
    static void marcar(String id, boolean checked) {
        Map<String, Object> f = StandIns.store(NAME).byId("folios", id);
        if (f != null) f.put("checked", checked);
    }
}
