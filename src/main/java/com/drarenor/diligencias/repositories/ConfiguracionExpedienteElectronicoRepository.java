/*
 * Spring Data lookup of ConfiguracionExpedienteElectronico documents by id.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ConfiguracionExpedienteElectronicoRepository extends MongoRepository<ConfiguracionExpedienteElectronico, String> {

    /**
     * Matches only when the activo flag equals the argument as well; returns null otherwise.
     */
    ConfiguracionExpedienteElectronico findByIdAndActivo(String id, Boolean activo);
}
