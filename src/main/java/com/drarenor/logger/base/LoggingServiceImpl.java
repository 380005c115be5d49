/*
 * Builds one-line JSON log messages for HTTP traffic by collecting fields into a map and
 * serializing it with Gson. The request variant records parameters and body, and the response
 * variant records method, URI, response headers and body. logRequest and logResponse pass straight
 * through to the LoggingService default implementations.
 */
package com.drarenor.logger.base;

import com.drarenor.logger.LoggingService;
import com.drarenor.services.CommonElementsService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

/**
 * Implementación del servicio que maneja el log de información de la entrada
 * @see com.drarenor.logger.LoggingService
 */
@Component
public class LoggingServiceImpl implements LoggingService, CommonElementsService {

    public StringBuilder buildOutput(HttpServletRequest httpServletRequest, Object body){
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> parameters = buildParametersMap(httpServletRequest);
        Map<String, Object> mensajeMap = new HashMap<>();
        mensajeMap.put("tipo", "REQUEST");
        // Optional keys are added only when present, so a request with no parameters and a null
        // body serializes as just {"tipo":"REQUEST"}.
        if (!parameters.isEmpty()) {
            mensajeMap.put("parametros", parameters);
        }
        if (body!=null) {
            mensajeMap.put("cuerpo", body);
        }
        stringBuilder.append(new Gson().toJson(mensajeMap));
        return stringBuilder;
    }

    public StringBuilder buildOutput(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object body){
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> mensajeMap = new HashMap<>();
        mensajeMap.put("tipo", "RESPONSE");
        mensajeMap.put("operacion", httpServletRequest.getMethod());
        mensajeMap.put("servicio",  httpServletRequest.getRequestURI());
        // The headers arrive as a String, and each slash gets a backslash before Gson serializes
        // the map.
        mensajeMap.put("responseHeaders", buildHeadersMap(httpServletResponse).replace("/", "\\/"));
        mensajeMap.put("servicio",  httpServletRequest.getRequestURI());    
        if (body!=null) {
	        mensajeMap.put("cuerpo", body);
        }
        stringBuilder.append(new Gson().toJson(mensajeMap));
        return stringBuilder;
    }

    @Override
    public void logRequest(HttpServletRequest httpServletRequest, Object body) {
    	// Calls the interface's default method explicitly, so the inherited behaviour is kept
    	// unchanged.
    	LoggingService.super.logRequest(httpServletRequest, body);
    }
    
    @Override
    public void logResponse(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object body) {
    	LoggingService.super.logResponse(httpServletRequest, httpServletResponse, body);
    }

}
