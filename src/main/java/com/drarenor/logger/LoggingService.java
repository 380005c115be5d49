/*
 * Turns each request and each response into one log line. Implementations supply the two
 * buildOutput overloads, and the default methods write their result at info level through one
 * shared logger. The two map helpers collect request parameters and response headers for
 * implementations to include.
 */
package com.drarenor.logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registra en el log cada petición y cada respuesta como una línea JSON.
 */
public interface LoggingService {

    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * logger.
     */
    Logger LOGGER = LoggerFactory.getLogger(LoggingService.class);

    StringBuilder buildOutput(HttpServletRequest httpServletRequest, Object body);

    StringBuilder buildOutput(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object body);

    default void logRequest(HttpServletRequest httpServletRequest, Object body) {
        LOGGER.info("{}", buildOutput(httpServletRequest, body));
    }

    default void logResponse(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object body) {
        LOGGER.info("{}", buildOutput(httpServletRequest, httpServletResponse, body));
    }

    /**
     * Keeps one value per name because getParameter returns only the first, so ?a=1&a=2 logs as
     * a=1.
     */
    default Map<String, String> buildParametersMap(HttpServletRequest httpServletRequest) {
        Map<String, String> parameters = new HashMap<>();
        Collections.list(httpServletRequest.getParameterNames())
                .forEach(name -> parameters.put(name, httpServletRequest.getParameter(name)));
        return parameters;
    }

    /**
     * Returns the map's text rather than the map itself.
     */
    default String buildHeadersMap(HttpServletResponse httpServletResponse) {
        Map<String, String> headers = new HashMap<>();
        httpServletResponse.getHeaderNames().forEach(name -> headers.put(name, httpServletResponse.getHeader(name)));
        return headers.toString();
    }
}
