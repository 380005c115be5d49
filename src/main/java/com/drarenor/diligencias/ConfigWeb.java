/*
 * Hooks the shared LogInterceptor, found through the logger package scan and injected by its
 * setter, into Spring MVC request handling, and turns off suffix pattern matching for request
 * mappings.
 */
package com.drarenor.diligencias;

import com.drarenor.logger.base.LogInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Configuracion web para api de diligencias
 */
@Configuration
@ComponentScan(basePackages = {
        "com.drarenor.logger.base"})
public class ConfigWeb implements WebMvcConfigurer {


    LogInterceptor logInterceptor;

    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        // With suffix matching off, a request such as /diligencias/5.json no longer also matches a
        // mapping declared for /diligencias/5.
        configurer.setUseSuffixPatternMatch(false);
    }

    @Autowired
    public void setLogInterceptor(LogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // No path patterns are given, so the interceptor runs for every mapped request.
        registry.addInterceptor(logInterceptor);
    }
}
