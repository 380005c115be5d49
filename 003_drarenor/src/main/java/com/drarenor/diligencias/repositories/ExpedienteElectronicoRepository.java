package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.ExpedienteElectronico;

import org.springframework.data.repository.CrudRepository;

/**
 * Lookups for the electronic file entity, keyed by String id.
 */
public interface ExpedienteElectronicoRepository extends CrudRepository<ExpedienteElectronico, String> {

    /**
     * The underscore points to idNegocio inside ubicacion; the method returns null when nothing
     * matches.
     */
    ExpedienteElectronico findByUbicacion_IdNegocio(String idNegocio);

    ExpedienteElectronico findByIdAndActivo(String id, Boolean activo);
}
