package com.drarenor.security;

import com.drarenor.security.dto.UserSeagedSecurity;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Pone en el contexto de seguridad al usuario que trae el encabezado PRINCIPAL (JSON codificado en URL,
 * el mismo que FeignConfig envía a los otros servicios). El inicio de sesión lo hace otro servicio.
 */
@Component
public class PrincipalHeaderFilter extends OncePerRequestFilter {

    public static final String PRINCIPAL = "PRINCIPAL";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String principal = request.getHeader(PRINCIPAL);
        try {
            // Without the header the chain runs unauthenticated, and getUserFromContext then
            // throws its "401" SeagedException.
            if (principal != null && !principal.isEmpty()) {
                // The value is URL-decoded before parsing, so a literal "+" in the JSON becomes a
                // space. Malformed JSON makes Gson throw out of the filter.
                UserSeagedSecurity user = new Gson().fromJson(
                        URLDecoder.decode(principal, StandardCharsets.UTF_8.name()), UserSeagedSecurity.class);
                // The three-argument constructor marks the token authenticated. No credentials are
                // kept.
                SecurityContextHolder.getContext().setAuthentication(
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
            }
            chain.doFilter(request, response);
        } finally {
            // The context is cleared in finally because servlet threads are reused. Otherwise this
            // user would carry over to a later request, even after an exception.
            SecurityContextHolder.clearContext();
        }
    }
}
