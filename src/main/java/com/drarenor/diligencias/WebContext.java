package com.drarenor.diligencias;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Component scanning also covers the shared com.drarenor.controllers package, so the base
 * controllers there are registered in this application.
 */
@Configuration
@EnableSpringDataWebSupport
@ComponentScan(basePackages = { "com.drarenor.controllers","com.drarenor.diligencias.controllers", "com.drarenor.security" })
public class WebContext implements WebMvcConfigurer {}
