package com.drarenor.stubs;

import java.time.Instant;
import java.util.Map;

/**
 * Stands in for seaged-interoperabilidad-service (InteroperabilidadEnviarFeignService): keeps each MensajeIoDTO
 * sent (POST /solicitud-io) in "solicitudes" with an id and timestamp and answers it.
 */
final class InteroperabilidadStandIn {
    private InteroperabilidadStandIn() { }

    static void routes(HttpStandIn s) {
        s.post("/solicitud-io", c -> {
            Map<String, Object> m = c.data();
            if (m.get("timestamp") == null) m.put("timestamp", Instant.now().toString());
            return c.ok(HttpStandIn.CREATE, s.store.save("solicitudes", m));
        });
    }
}
