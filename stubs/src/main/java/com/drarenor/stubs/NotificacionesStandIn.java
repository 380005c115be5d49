package com.drarenor.stubs;

/**
 * Stands in for seaged-notificaciones-service (NotificacionesFeingService): keeps each NotificacionDTO
 * (POST /notificacion) in "notificaciones" with an id; GET /_stand-in/received lists them with the caller (PRINCIPAL).
 */
final class NotificacionesStandIn {
    private NotificacionesStandIn() { }

    static void routes(HttpStandIn s) {
        s.post("/notificacion", c -> c.ok(HttpStandIn.CREATE, s.store.save("notificaciones", c.data())));
    }
}
