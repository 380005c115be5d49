/*
 * Builds one-line JSON log messages for HTTP traffic with Gson: one overload describes an incoming
 * request, the other a response with its method, URI and response headers. Each call makes its own
 * map and builder, so calls share no state.
 */
package com.drarenor.logger.impl;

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
          // An empty parameter map leaves out "parametros" and a null body leaves out "cuerpo", so
          // a bare GET logs just {"tipo":"REQUEST"}.
          Map<String,String> parameters = buildParametersMap(httpServletRequest);
          Map<String,Object> mensajeMap = new HashMap<>();
          mensajeMap.put("tipo", "REQUEST");
          if (parameters.size() >0){
              mensajeMap.put("parametros", parameters);
          }
          if (body != null){
              mensajeMap.put("cuerpo", body);
          }
          stringBuilder.append(new Gson().toJson(mensajeMap));
          return stringBuilder;
    }
    @Override
    public StringBuilder buildOutput(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
            Object body) {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String,Object> mensajeMap = new HashMap<>();
        mensajeMap.put("tipo", "RESPONSE");
        mensajeMap.put("operacion", httpServletRequest.getMethod());
        mensajeMap.put("servicio", httpServletRequest.getRequestURI());
        // Every "/" in the header text is replaced by "\/" before Gson serializes it, so a header
        // value of "text/html" becomes "text\/html" in the map.
        mensajeMap.put("responseHeaders",
                buildHeadersMap(httpServletResponse).replace("/","\\/"));
        mensajeMap.put("servicio",httpServletRequest.getRequestURI());
        if (body != null){
            mensajeMap.put("cuerpo", body);
        }
        // The body is added as an object, so Gson serializes its fields as nested JSON.
        stringBuilder.append(new Gson().toJson(mensajeMap));
        return stringBuilder;
    }

}
