/*
 * Starts the service either as a standalone Spring Boot process through main or inside an external
 * servlet container through configure, and enables registration with the discovery client.
 */
package com.drarenor.diligencias;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.web.WebApplicationInitializer;

@EnableDiscoveryClient
@SpringBootApplication
public class DiligenciasMainClass extends SpringBootServletInitializer
    implements WebApplicationInitializer
{
  public static void main (String[] args){
    SpringApplication.run(DiligenciasMainClass.class, args);
  }

  @Override
  protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
    // The container path names this class as the source so that both start-up paths load the same
    // configuration and component scan.
    return builder.sources(DiligenciasMainClass.class);
  }
}
