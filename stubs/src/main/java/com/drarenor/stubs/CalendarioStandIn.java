package com.drarenor.stubs;

import java.util.Map;

/**
 * Stands in for seaged-calendario (SeagedCalendarioEventoFeignService): eventos (EventoDTO) in "eventos",
 * created by POST /evento, updated by PUT /evento, and looked up by idDiligencia.
 */
final class CalendarioStandIn {
    private CalendarioStandIn() { }

    static void routes(HttpStandIn s) {
        Store st = s.store;
        s.crud("/evento", "eventos");
        // Updates the evento of the same id, or else the one of the same idDiligencia (associating it), or keeps a new one.
        s.put("/evento/actualizar-asociar-evento", c -> {
            Map<String, Object> e = c.data();
            Map<String, Object> old = e.get("id") != null ? st.byId("eventos", e.get("id"))
                    : e.get("idDiligencia") != null ? st.one("eventos", "idDiligencia", e.get("idDiligencia")) : null;
            if (old != null) e.put("id", old.get("id"));
            return c.ok(HttpStandIn.UPDATE, st.merge("eventos", e));
        });
        s.get("/evento/show/idDiligencia/{idDiligencia}", c -> c.show(st.one("eventos", "idDiligencia", c.var("idDiligencia")), c.var("idDiligencia")));
    }
}
