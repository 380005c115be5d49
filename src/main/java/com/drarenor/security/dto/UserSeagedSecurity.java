/*
 * Holds the session user's data and turns its role names into Spring Security authorities.
 */
package com.drarenor.security.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Usuario en sesión, tal como llega en el encabezado PRINCIPAL y se envía a los otros servicios.
 */
@Data
public class UserSeagedSecurity {
    private String username;
    private String nombreCompleto;
    private Long idPerfil;
    private String perfil;
    private List<String> roles;
    private Organizacion organizacionFisica;
    private Organizacion organizacionLogica;
    /**
     * Free-form extra data; ActionConstraintBase reads "nombre", "organizacionLogica" and
     * "organizacionFisica" from it.
     */
    private Map<String, Object> adicional;

    /**
     * Each role string becomes an authority exactly as written, with no prefix added; null roles
     * yield an empty list.
     */
    public Collection<GrantedAuthority> getAuthorities() {
        List<GrantedAuthority> authorities = new ArrayList<>();
        if (roles != null) {
            roles.forEach(rol -> authorities.add(new SimpleGrantedAuthority(rol)));
        }
        return authorities;
    }
}
