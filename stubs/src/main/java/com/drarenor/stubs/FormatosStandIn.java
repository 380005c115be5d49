package com.drarenor.stubs;

/**
 * Stands in for seaged-formatos-service (SeagedFormatosFeignService): POST /generar-formatos/automatico keeps the
 * ReceptorAutomaticoDTO request in "solicitudes" (the client reads no answer).
 */
final class FormatosStandIn {
    private FormatosStandIn() { }

    static void routes(HttpStandIn s) {
        s.post("/generar-formatos/automatico", c -> s.store.save("solicitudes", c.data()));
        s.post("/generar-formatos/automatico/generados", c -> s.store.save("solicitudes", c.data()));
    }
}
