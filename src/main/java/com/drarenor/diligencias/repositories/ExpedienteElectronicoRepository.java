/*
 * Lookup of ExpedienteElectronico documents by nested idNegocio or by id and activo.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.ExpedienteElectronico;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ExpedienteElectronicoRepository extends MongoRepository<ExpedienteElectronico, String> {

    /**
     * The underscore forces the nested path ubicacion.idNegocio.
     */
    ExpedienteElectronico findByUbicacion_IdNegocio(String idNegocio);

    ExpedienteElectronico findByIdAndActivo(String id, Boolean activo);
}
