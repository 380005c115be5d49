/*
 * Adds a step after a diligencia update that passes the updated DTO on to the electronic file
 * service. getCrudRepository and getMapperService give the interface the Mongo repository and the
 * DTO-to-document mapper it works with. All three collaborators are set through the constructor.
 * afterUpdate forwards the input to ExpedienteElectronicoAsyncService.update and logs a
 * GlobalException from it instead of rethrowing it.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.updates.DiligenciaAutomaticaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * <p>Clase que llama el servicio para actualizar una diligencia asincrona expediente electronico al final de la actualizacion</p>
 */
@Service
public class DiligenciaAutomaticaUpdateServiceImpl implements DiligenciaAutomaticaUpdateService {

    private DiligenciaRepository diligenciaRepository;

    private DiligenciaMapperService diligenciaMapperService;

    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;

    /**
     * Constructor injection sets all three fields while the bean is being built, so they are in
     * place before any getter or afterUpdate runs.
     */
    @Autowired
    public DiligenciaAutomaticaUpdateServiceImpl(DiligenciaRepository diligenciaRepository,
                                                 DiligenciaMapperService diligenciaMapperService,
                                                 ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.diligenciaRepository = diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    @Override
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    /**
     * Only a GlobalException from the expediente update is caught; it is logged through getLogger
     * and swallowed, so a failure there does not fail this step. Any other exception propagates to
     * the caller. The same input reference is returned as given.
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
