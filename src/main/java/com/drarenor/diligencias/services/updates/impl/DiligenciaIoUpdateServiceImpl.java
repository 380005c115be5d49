/*
 * Adds a step after a diligencia update that passes the updated DTO on to the electronic file
 * service. The repository and mapper arrive through the constructor and are handed to the
 * interface by getCrudRepository and getMapperService. ExpedienteElectronicoAsyncService arrives
 * later through a setter. afterUpdate forwards the input to it and logs a GlobalException instead
 * of rethrowing it.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * <p>
 *     Clase que llama el servicio para actualizar una diligencia
 * </p>
 */
@Service
public class DiligenciaIoUpdateServiceImpl implements DiligenciaIoUpdateService {

    private DiligenciaRepository diligenciaRepository;

    private DiligenciaMapperService diligenciaMapperService;

    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;


    @Override
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    @Autowired
    public DiligenciaIoUpdateServiceImpl(DiligenciaRepository diligenciaRepository,
                                         DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaRepository = diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
    }

    /**
     * Setter injection runs after construction, so expedienteElectronicoAsyncService is null until
     * Spring calls this method; afterUpdate relies on it being set.
     */
    @Autowired
    public void setExpedienteElectronicoAsyncService(
        ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    /**
     * Only a GlobalException is caught and logged; any other exception from the expediente update
     * propagates. The input reference is returned as given.
     */
    @Override
    public DiligenciaDto afterUpdate(DiligenciaDto input, DiligenciaDto original) throws GlobalException {
      try{
        expedienteElectronicoAsyncService.update(input);
      }catch (GlobalException e){
        getLogger().error("Sucedio un error al actualizar Expediente electronico",e);
      }
        return input;
    }
}
