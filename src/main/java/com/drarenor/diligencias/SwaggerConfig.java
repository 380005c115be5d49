/*
 * Publishes Swagger 2 documentation as twelve Docket groups: six for the diligencias controllers
 * and six for the procesos controllers. Each group is built by setApi from a group name and a
 * controller package, and all share the same ApiInfo. It also maps the Swagger UI page and its
 * webjar assets to classpath locations so the UI is served alongside the API.
 */
package com.drarenor.diligencias;

import java.util.Collections;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig implements WebMvcConfigurer {

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // The page and the webjar files are read from META-INF/resources on the classpath, where
        // the Swagger UI jar ships them.
        registry.addResourceHandler("swagger-ui.html")
                .addResourceLocations("classpath:/META-INF/resources/");

        registry.addResourceHandler("/webjars/**")
                .addResourceLocations("classpath:/META-INF/resources/webjars/");
    }

    /**
     * Each Docket needs its own group name, which is what the UI offers in its group selector.
     */
    @Bean
    public Docket diligenciaCreate() {
        return setApi("created", "com.drarenor.diligencias.controllers.creates");
    }

    @Bean
    public Docket diligenciaLists() {
        return setApi("list", "com.drarenor.diligencias.controllers.lists");
    }

    @Bean
    public Docket diligenciaOptions() {
        return setApi("option", "com.drarenor.diligencias.controllers.options");
    }

    @Bean
    public Docket diligenciaShow() {
        return setApi("show", "com.drarenor.diligencias.controllers.shows");
    }

    @Bean
    public Docket diligenciaUpdate() {
        return setApi("update", "com.drarenor.diligencias.controllers.updates");
    }



    @Bean
    public Docket diligenciaPage() {
        return setApi("page", "com.drarenor.diligencias.controllers.pages");
    }



	/************************
     * 	PROCESOS-PRODUCTO
     ************************/

    @Bean
    public Docket procesoCreate() {
        return setApi("procesos-created", "com.drarenor.diligencias.procesos.controllers.creates");
    }

    @Bean
    public Docket procesoLists() {
        return setApi("procesos-list", "com.drarenor.diligencias.procesos.controllers.lists");
    }

    @Bean
    public Docket procesoOptions() {
        return setApi("procesos-option", "com.drarenor.diligencias.procesos.controllers.options");
    }

    @Bean
    public Docket procesoShow() {
        return setApi("procesos-show", "com.drarenor.diligencias.procesos.controllers.shows");
    }

    @Bean
    public Docket procesoUpdate() {
        return setApi("procesos-update", "com.drarenor.diligencias.procesos.controllers.updates");
    }


    @Bean
    public Docket procesoPage() {
        return setApi("procesos-page", "com.drarenor.diligencias.procesos.controllers.pages");
    }

    /**
     * basePackage matches handler classes by package-name prefix, so a group also takes in
     * subpackages. com.drarenor.diligencias.controllers.creates is not a prefix of
     * com.drarenor.diligencias.procesos.controllers.creates, so the diligencias and procesos
     * groups share no controllers. Every path of a matching controller is included.
     */
    public Docket setApi(String groupName, String basePackage) {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName(groupName)
                .enable(true)
                .select().apis(RequestHandlerSelectors.basePackage(basePackage))
                .paths(PathSelectors.any())
                .build()
                .apiInfo(apiInfo());
    }
    /**
     * Each call builds a new ApiInfo with title, description and version. The terms, contact and
     * license fields are left null, and the vendor extensions are empty.
     */
    private ApiInfo apiInfo() {
        return new ApiInfo("Diligencias-Mongo-API", "Proyecto de Diligencias de Fiscalia CDMX", "API 1.0",
                null, null, null, null, Collections.emptyList());
    }


}
