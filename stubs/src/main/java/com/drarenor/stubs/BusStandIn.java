package com.drarenor.stubs;

/**
 * Stands in for seaged-bus (SeagedBusFeignService): trazabilidad events (POST /event, EventoTrazabilidadDTO) and mails
 * (POST /mail, CorreoPeticionDTO), neither wrapped in Request/Response; each kept ("eventos", "correos") and answered
 * back with its id.
 */
final class BusStandIn {
    private BusStandIn() { }

    static void routes(HttpStandIn s) {
        s.post("/event", c -> s.store.save("eventos", c.bodyMap()));
        s.post("/mail", c -> s.store.save("correos", c.bodyMap()));
    }
}
