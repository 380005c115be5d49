/*
 * Turns HTTP traffic into one-line JSON log messages: one overload describes a request with its
 * query parameters and optional body, the other describes a response with its method, URI,
 * response headers and optional body. Each fills a HashMap, serializes it with a new Gson and
 * returns the text in a new StringBuilder.
 */
package com.drarenor.diligencias.procesos.impl;

import com.drarenor.logger.LoggingService;
import com.drarenor.services.CommonElementsService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

@Component
public class LoggingServiceImpl implements LoggingService, CommonElementsService {

    @Override
    public StringBuilder buildOutput(HttpServletRequest httpServletRequest, Object body) {
        StringBuilder stringBuilder = new StringBuilder();
        // buildParametersMap is not defined in this class, so it comes from one of the implemented
        // interfaces.
        Map<String, String> parameters = buildParametersMap(httpServletRequest);
        Map<String, Object> mensajeMap = new HashMap<>();
        mensajeMap.put("tipo", "REQUEST");
        // An empty parameter map leaves out the "parametros" key.
        if (!parameters.isEmpty()) {
            mensajeMap.put("parametros", parameters);
        }
        // "cuerpo" is added only when a body is given.
        if(body != null){
            mensajeMap.put("cuerpo", body);
        }
        stringBuilder.append(new Gson().toJson(mensajeMap));
        return stringBuilder;
    }

    @Override
    public StringBuilder buildOutput(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object body) {

        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> mensajeMap = new HashMap<>();
        mensajeMap.put("tipo", "RESPONSE" );
        mensajeMap.put("operacion", httpServletRequest.getMethod());
        mensajeMap.put("servicio", httpServletRequest.getRequestURI());
        // Each "/" in the header text becomes a backslash and a slash before serialization, so
        // "text/html" is stored as text\/html.
        mensajeMap.put("responseHeaders", buildHeadersMap(httpServletResponse).replace("/", "\\/"));
        mensajeMap.put("servicio", httpServletRequest.getRequestURI());
        if(body != null){
            mensajeMap.put("cuerpo", body);
        }
        stringBuilder.append(new Gson().toJson(mensajeMap));
        return stringBuilder;
    }
}
