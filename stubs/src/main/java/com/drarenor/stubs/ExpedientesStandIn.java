package com.drarenor.stubs;

import static com.drarenor.stubs.HttpStandIn.CREATE;
import static com.drarenor.stubs.HttpStandIn.LIST;
import static com.drarenor.stubs.HttpStandIn.SHOW;
import static com.drarenor.stubs.HttpStandIn.UPDATE;
import static com.drarenor.stubs.HttpStandIn.option;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for seaged-expedientes-service (SeagedExpedientesFeignService): expedientes (ExpedienteDTO, from the seed
 * or /_stand-in/seed/expedientes, and the víctimas ones created here), their titulares (expedienteId), intervinientes,
 * lugares, objetos, armas, vehiculos, delitos (idExpediente), determinaciones, carpetas judiciales, colaboraciones
 * and diligencia-colaboracion links ({idSolicitudColaboracion, idDiligencia}).
 */
final class ExpedientesStandIn {
    private ExpedientesStandIn() { }

    static void routes(HttpStandIn s) {
        Store st = s.store;
        s.put("/colaboracion/estatus/update", c -> c.ok(UPDATE, st.merge("colaboraciones", c.data())));
        s.put("/colaboracion/detalle/update", c -> c.ok(UPDATE, st.merge("colaboraciones", c.data())));
        s.get("/expediente/{id}", c -> c.show(expediente(st, st.byId("expedientes", c.var("id"))), c.var("id")));
        s.get("/titular/actual/expediente/{idExpediente}", c -> c.show(st.one("titulares", "expedienteId", c.var("idExpediente")), c.var("idExpediente")));
        s.put("/expediente/susceptible-masc/update-estatus", c -> actualizar(c, st));
        s.put("/expediente/uga/update-estatus", c -> actualizar(c, st));
        // Mediable relation: the expediente has derived (child) expedientes.
        s.get("/expediente/es-mediable/tiene-relacion/idExpediente/{id}", c -> c.ok(SHOW, !st.where("expedientes", "idExpedientePadre", c.var("id")).isEmpty()));
        s.post("/determinacion", c -> c.ok(CREATE, st.save("determinaciones", c.data())));
        s.listBy("/interviniente/list/{idExpediente}", "intervinientes", "idExpediente");
        s.listBy("/lugar-expediente/list/{idExpediente}", "lugares", "idExpediente");
        s.listBy("/objetoexpediente/{idExpediente}/list", "objetos", "idExpediente");
        s.listBy("/arma-expediente/{idExpediente}/list", "armas", "idExpediente");
        s.listBy("/vehiculoexpediente/{idExpediente}/list", "vehiculos", "idExpediente");
        s.listBy("/delito-modalidad/list/{idExpediente}", "delitos", "idExpediente");
        s.get("/diligencia-colaboracion/list/{idSolicitudColaboracion}", c -> c.ok(LIST, st.where("diligencia-colaboracion",
                "idSolicitudColaboracion", c.var("idSolicitudColaboracion")).stream().map(d -> d.get("idDiligencia")).collect(Collectors.toList())));
        // The titular record idTitularExpediente is followed on its expediente by a new one for username (or usuarioAsignado).
        s.get("/titulares/asignar-expediente", c -> {
            Map<String, Object> a = new LinkedHashMap<>(c.data());
            if (a.get("username") == null && a.get("usuarioAsignado") instanceof Map) a.put("username", ((Map<?, ?>) a.get("usuarioAsignado")).get("value"));
            Map<String, Object> anterior = st.byId("titulares", a.get("idTitularExpediente"));
            if (anterior == null) return c.notFound("No encontrado titular " + a.get("idTitularExpediente"));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("expedienteId", anterior.get("expedienteId")); t.put("userNameTitular", a.get("username"));
            t.put("idOrganizacion", a.get("idOrganizacion")); t.put("usuarioTitular", option(a.get("username"), a.get("username")));
            t.put("usuarioTitularAnterior", anterior.get("usuarioTitular")); t.put("organizacion", anterior.get("organizacion"));
            t.put("userNameAsignacion", c.username()); t.put("fechaAsignacion", Instant.now().toString());
            return c.ok(CREATE, st.save("titulares", t));
        });
        s.put("/delito-modalidad", c -> c.ok(UPDATE, st.merge("delitos", c.data())));
        s.crud("/lugar-expediente", "lugares");
        s.crud("/vehiculo-expediente", "vehiculos");
        s.crud("/arma-expediente", "armas");
        s.crud("/objeto-expediente", "objetos");
        s.put("/expediente/actualiza-narrativa", c -> {
            Map<String, Object> n = new LinkedHashMap<>(c.data());
            Map<String, Object> e = st.byId("expedientes", n.remove("expedienteId"));
            if (e != null) { n.remove("id"); n.put("id", e.get("id")); st.merge("expedientes", n); }
            return c.ok(UPDATE, e == null ? 0 : 1);
        });
        s.crud("/interviniente", "intervinientes");
        s.post("/interviniente/diligencia/desconocido", c -> c.ok(CREATE, st.save("intervinientes", c.data())));
        s.put("/interviniente/desconocido", c -> c.ok(UPDATE, st.merge("intervinientes", c.data())));
        s.post("/carpeta-judicial/save-alterno", c -> {
            Map<String, Object> old = carpeta(st, c.data());
            return c.ok(CREATE, old != null ? old : st.save("carpetas", c.data()));
        });
        s.put("/carpeta-judicial/update-alterno", c -> {
            Map<String, Object> old = carpeta(st, c.data());
            if (old == null) return c.ok(UPDATE, null);
            Map<String, Object> upd = new LinkedHashMap<>(c.data());
            upd.put("id", old.get("id"));
            return c.ok(UPDATE, st.merge("carpetas", upd));
        });
        s.get("/expediente/{idExpedientePadre}/expediente-victimas", c -> c.ok(LIST, st.all("expedientes").stream()
                .filter(e -> e.get("idExpedientePadre") != null && (c.var("idExpedientePadre").equals(Store.str(e.get("idExpedientePadre"))) || c.var("idExpedientePadre").equals(Store.str(e.get("id")))))
                .collect(Collectors.toList())));
        // A víctimas expediente derived from the diligencia's expediente, and its carpeta for the diligencia.
        s.post("/expediente-peritos/create", c -> {
            Map<String, Object> d = c.data();
            Object padre = d.get("expediente") instanceof Map ? ((Map<?, ?>) d.get("expediente")).get("id") : null;
            Map<String, Object> e = new LinkedHashMap<>(padre == null || st.byId("expedientes", padre) == null ? Map.of() : st.byId("expedientes", padre));
            e.remove("id"); e.put("idExpedientePadre", padre); e.put("folioDiligenciaOrigen", d.get("folio"));
            e = st.save("expedientes", e);
            Map<String, Object> carpeta = new LinkedHashMap<>();
            carpeta.put("idExpediente", e.get("id")); carpeta.put("idDiligencia", d.get("id"));
            return c.ok(CREATE, st.save("carpetas", carpeta));
        });
        s.listBy("/titular/expediente-all-titulares/{idExpediente}", "titulares", "expedienteId");
        s.post("/titulares/saved", c -> {
            List<Map<String, Object>> saved = new ArrayList<>();
            for (Map<String, Object> t : c.<List<Map<String, Object>>>data()) {
                t.putIfAbsent("fechaAsignacion", Instant.now().toString());
                saved.add(st.save("titulares", t));
            }
            return c.ok(CREATE, saved);
        });
        s.put("/expediente/asignar-turno-expediente", c -> {
            Map<String, Object> e = c.data();
            boolean found = st.byId("expedientes", e.get("id")) != null;
            if (found) st.merge("expedientes", e);
            return c.ok(UPDATE, found ? 1 : 0);
        });
        s.put("/expediente/projection/{id}", c -> {
            Map<String, Object> e = st.byId("expedientes", c.var("id"));
            if (e == null) return c.notFound("No encontrado: " + c.var("id"));
            e.put("projectionUpdated", Instant.now().toString());
            return c.ok(UPDATE, e.get("id"));
        });
        // The callers send the origin folio with "/" as "_".
        s.get("/expediente/folio-origen/{folio}", c -> c.show(expediente(st, st.all("expedientes").stream()
                .filter(e -> c.var("folio").equals(String.valueOf(e.get("folioDiligenciaOrigen")).replace("/", "_")))
                .reduce((a, b) -> b).orElse(null)), c.var("folio")));
    }

    /** The stored expediente with its current titular (the last one kept for it). */
    private static Map<String, Object> expediente(Store st, Map<String, Object> e) {
        if (e == null) return null;
        Map<String, Object> r = new LinkedHashMap<>(e);
        r.put("titularActual", st.one("titulares", "expedienteId", e.get("id")));
        return r;
    }

    /** Body Response<ExpedienteDTO>: its fields update the stored expediente; answers the expediente id. */
    private static Object actualizar(HttpStandIn.Call c, Store st) {
        Map<String, Object> e = c.data();
        if (e == null || st.byId("expedientes", e.get("id")) == null) return c.notFound("No encontrado expediente " + (e == null ? null : e.get("id")));
        return c.ok(UPDATE, st.merge("expedientes", e).get("id"));
    }

    /** The carpeta of the same id, or else of the same idExpediente and idDiligencia. */
    private static Map<String, Object> carpeta(Store st, Map<String, Object> c) {
        if (c.get("id") != null) return st.byId("carpetas", c.get("id"));
        return st.where("carpetas", "idExpediente", c.get("idExpediente")).stream()
                .filter(o -> Store.str(c.get("idDiligencia")) != null && Store.str(c.get("idDiligencia")).equals(Store.str(o.get("idDiligencia"))))
                .findFirst().orElse(null);
    }
}
