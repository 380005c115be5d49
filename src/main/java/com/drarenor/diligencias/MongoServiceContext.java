/*
 * Turns on Mongo repositories for the diligencias and procesos repository packages and registers
 * services, mappers, rule components and everything under the root com.drarenor.diligencias
 * package. It also scans the entity and document classes, loads application.properties and enables
 * Feign clients.
 */
package com.drarenor.diligencias;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@EnableMongoRepositories(basePackages = {
        "com.drarenor.diligencias.repositories",
        "com.drarenor.diligencias.procesos.repositories"
})
@ComponentScan(basePackages = {
        "com.drarenor.diligencias.services",
        "com.drarenor.diligencias.mappers",
        "com.drarenor.diligencias.procesos.services",
        "com.drarenor.diligencias.procesos.mappers",
        "com.drarenor.services.rules",
        "com.drarenor.diligencias"
})
@EntityScan(basePackages = {
        "com.drarenor.diligencias.entities",
        "com.drarenor.diligencias.procesos.documents"
})
@PropertySource("classpath:application.properties")
@EnableFeignClients
public class MongoServiceContext {

}
