/*
 * Adds a PRINCIPAL header to each outgoing Feign request, holding the current authenticated
 * principal serialized to JSON by Gson and then URL-encoded as UTF-8. When the security context
 * bound to the current thread has no authentication, no header is sent. Any failure is logged and
 * swallowed, so the request still goes out, only without the header.
 */
package com.drarenor.diligencias;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.context.SecurityContextHolder;

@Configuration
public class FeignConfig {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Bean
    public RequestInterceptor requestTokenBearerInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void apply(RequestTemplate requestTemplate) {
                Gson gson = new Gson();
                try {
                    if (SecurityContextHolder.getContext() != null &&
                            SecurityContextHolder.getContext().getAuthentication() != null) {
                        JsonElement jsonElement = gson.toJsonTree(SecurityContextHolder.getContext().getAuthentication().getPrincipal());
                        String json = jsonElement.toString();
                        logger.debug("Se agrega encabezado Principal a peticion {}", requestTemplate.request().url());
                        logger.debug("{}", json);
                        // URL-encoding turns the JSON into a single header-safe string, e.g.
                        // {"a":1} becomes %7B%22a%22%3A1%7D, so the receiver must decode it before
                        // parsing.
                        String encode = URLEncoder.encode(json, "UTF-8");
                        requestTemplate.header("PRINCIPAL", encode);
                    }
                } catch (Exception e) {
                    logger.error("Error al codificar Json", e);
                }
            }

        };
    }
}
