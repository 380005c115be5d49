/*
 * A Spring MVC interceptor that logs each request before its handler runs and each response once
 * processing finishes. It passes a null body both times, so only what the servlet objects expose
 * gets logged.
 */
package com.drarenor.logger.base;

import com.drarenor.logger.LoggingService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Registra cada petición al llegar y cada respuesta al terminar, a través de LoggingService.
 */
@Component
public class LogInterceptor implements HandlerInterceptor {

    private LoggingService loggingService;

    @Autowired
    public void setLoggingService(LoggingService loggingService) {
        this.loggingService = loggingService;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        loggingService.logRequest(request, null);
        // Returning true lets the handler run, while false would stop the request here.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls this whenever preHandle returned true, even if the handler threw, so failed
        // requests still get a response line. The exception itself is not logged.
        loggingService.logResponse(request, response, null);
    }
}
