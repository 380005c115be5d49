package com.drarenor.stubs;

import static com.drarenor.stubs.HttpStandIn.option;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for seaged-catalogos-service (SeagedCatalogosFeignService): organizaciones (OrganizacionDTO, with
 * idOrganizacionPadre, idTipoOrganizacion and tipoOrganizacion.nombre) and usuarios (UsuarioOrganizacionDTO, with
 * username and idOrgLogica/idOrgFisica), from the seed or POST /_stand-in/seed/{organizaciones|usuarios}.
 */
final class CatalogosStandIn {
    private CatalogosStandIn() { }

    static void routes(HttpStandIn s) {
        Store st = s.store;
        s.get("/organizacion/options/by-tipos", c -> c.ok(HttpStandIn.OPTION, st.all("organizaciones").stream()
                .filter(o -> c.qs("idTipos").stream().flatMap(v -> Arrays.stream(v.split(","))).anyMatch(t -> t.equals(Store.str(o.get("idTipoOrganizacion")))))
                .map(o -> option(Store.str(o.get("id")), o.get("nombre"))).collect(Collectors.toList())));
        s.get("/usuario-organizacion-simple/{usuario}", c -> {
            Map<String, Object> u = st.one("usuarios", "username", c.var("usuario"));
            if (u != null) {
                u = new LinkedHashMap<>(u);
                u.putIfAbsent("organizacionLogica", st.byId("organizaciones", u.get("idOrgLogica")));
                u.putIfAbsent("organizacionFisica", st.byId("organizaciones", u.get("idOrgFisica")));
            }
            return c.show(u, c.var("usuario"));
        });
        s.get("/organizacion/{id}", c -> c.show(st.byId("organizaciones", c.var("id")), c.var("id")));
        s.get("/organizacion/unidad-uga/{username}", c -> c.show(unidad(st, c.var("username"), "UGA"), "unidad UGA de " + c.var("username")));
        s.get("/organizacion/unidad-victimas/{username}", c -> c.show(unidad(st, c.var("username"), "VICTIMAS"), "unidad de victimas de " + c.var("username")));
        s.post("/organizacion/unidad-victimas/sesion", c -> {
            Object org = c.bodyMap().get("organizacionLogica") != null ? c.bodyMap().get("organizacionLogica") : c.bodyMap().get("organizacionFisica");
            Object id = org instanceof Map ? ((Map<?, ?>) org).get("id") : null;
            return c.show(desde(st, st.byId("organizaciones", id), "VICTIMAS"), "unidad de victimas de la organizacion " + id);
        });
    }

    /** From the user's logical organización up its parents: the first one, or child of one, whose tipo names the kind. */
    private static Map<String, Object> unidad(Store st, String username, String kind) {
        Map<String, Object> u = st.one("usuarios", "username", username);
        return desde(st, u == null ? null : st.byId("organizaciones", u.get("idOrgLogica")), kind);
    }

    /** From an organización up its parents: the first one, or child of one, whose tipo names the kind. */
    private static Map<String, Object> desde(Store st, Map<String, Object> inicio, String kind) {
        for (Map<String, Object> o = inicio; o != null;
             o = o.get("idOrganizacionPadre") == null ? null : st.byId("organizaciones", o.get("idOrganizacionPadre"))) {
            if (es(o, kind)) return o;
            for (Map<String, Object> child : st.where("organizaciones", "idOrganizacionPadre", o.get("id"))) {
                if (es(child, kind)) return child;
            }
        }
        return null;
    }

    private static boolean es(Map<String, Object> org, String kind) {
        Object tipo = org.get("tipoOrganizacion");
        Object nombre = tipo instanceof Map ? ((Map<?, ?>) tipo).get("nombre") : null;
        return nombre != null && String.valueOf(nombre).toUpperCase().replace('Í', 'I').contains(kind);
    }
}
