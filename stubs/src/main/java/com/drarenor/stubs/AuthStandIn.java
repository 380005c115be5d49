package com.drarenor.stubs;

import static com.drarenor.stubs.HttpStandIn.OPTION;
import static com.drarenor.stubs.HttpStandIn.option;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for seaged-auth-service (CreateUsuarioAuthFeignService): usuarios (UsuarioDTO with roles [RolDTO]) kept in
 * "usuarios". The organización options read idOrganizacion on a user (given by the seed or in the POSTed user).
 */
final class AuthStandIn {
    private AuthStandIn() { }

    static void routes(HttpStandIn s) {
        Store st = s.store;
        s.crud("/usuario", "usuarios");
        s.get("/usuario/by-username/{userName}", c -> c.show(st.one("usuarios", "username", c.var("userName")), c.var("userName")));
        // Users of the organización having one of the roles (by role id or nombre): value id, label username.
        s.post("/usuario/organizacion/colaboracion/{idOrganizacion}", c -> c.ok(OPTION,
                st.where("usuarios", "idOrganizacion", c.var("idOrganizacion")).stream()
                        .filter(u -> roles(u).stream().anyMatch(r -> c.qs("roles").contains(Store.str(r.get("id")))
                                || c.qs("roles").contains(Store.str(r.get("nombre")))))
                        .map(u -> option(u.get("id"), u.get("username"))).collect(Collectors.toList())));
        // Users of the organización to notify: value and label username.
        s.get("/usuario/usuarios/notificacion/{idOrganizacion}", c -> c.ok(OPTION,
                st.where("usuarios", "idOrganizacion", c.var("idOrganizacion")).stream()
                        .map(u -> option(u.get("username"), u.get("username"))).collect(Collectors.toList())));
        s.get("/rol/list/username/{username}", c -> {
            Map<String, Object> u = st.one("usuarios", "username", c.var("username"));
            return u == null ? c.notFound("No encontrado: " + c.var("username")) : c.ok(HttpStandIn.LIST, roles(u));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> roles(Map<String, Object> user) {
        Object roles = user.get("roles");
        return roles instanceof List ? (List<Map<String, Object>>) roles : Collections.emptyList();
    }
}
